/*
 * Plain data record for one textbook. Every field is public and mutable. Each of the seven
 * constructors fills a different subset of the fields, and the rest keep their declared defaults.
 * The first nine arguments are the same in every constructor. The extra trailing arguments set one
 * of these: the paragraph count with sub-URLs, custom exercise and paragraph labels, or the stars
 * and webmod flags. No constructor checks its input, so nulls and any numbers are stored as given.
 */
package com.bririvio.botanapp.ChooseBook.Entity;

public class Book{
    public int book_id;
    public int subject_id;
    public int class_id;
    public int number_of_ex;
    public String book_name;
    public String book_description;
    public String book_url;
    public String file_type;
    public String img_name;
    /**
     * These are the defaults for fields that only some constructors set: a Book made by the plain
     * nine-argument constructor has 0 paragraphs, the labels "Задание" and "Параграф", and both
     * flags false.
     */
    public int number_of_par = 0;
    public String ex_name = "Задание";
    public String paragraph_name = "Параграф";
    /**
     * sub_url1 and sub_url2 have no default and stay null unless a constructor that takes them is
     * used.
     */
    public String sub_url1;
    public String sub_url2;
    /**
     * These flags are boxed Boolean, so the constructors that take them can store null here.
     */
    public Boolean stars = false;
    public Boolean webmod = false;

    public Book(int book_id, int subject_id, int class_id, int number_of_ex, String book_name, String book_description, String book_url, String file_type, String img_name)
    {
        this.book_id = book_id;
        this.subject_id = subject_id;
        this.class_id = class_id;
        this.number_of_ex = number_of_ex;
        this.book_name = book_name;
        this.book_description = book_description;
        this.book_url = book_url;
        this.file_type = file_type;
        this.img_name = img_name;
    }


    /**
     * Adds the paragraph count and two sub-URLs; the exercise and paragraph labels keep their
     * defaults.
     */
    public Book(int book_id, int subject_id, int class_id, int number_of_ex, String book_name, String book_description, String book_url, String file_type, String img_name, int number_of_par, String sub_url1, String sub_url2)
    {
        this.book_id = book_id;
        this.subject_id = subject_id;
        this.class_id = class_id;
        this.number_of_ex = number_of_ex;
        this.book_name = book_name;
        this.book_description = book_description;
        this.book_url = book_url;
        this.file_type = file_type;
        this.img_name = img_name;
        this.number_of_par = number_of_par;
        this.sub_url1 = sub_url1;
        this.sub_url2 = sub_url2;
    }

    /**
     * The fullest constructor, and the only one that sets both labels, replacing the defaults
     * declared at the fields.
     */
    public Book(int book_id, int subject_id, int class_id, int number_of_ex, String book_name, String book_description, String book_url, String file_type, String img_name, int number_of_par, String sub_url1, String sub_url2, String ex_name, String paragraph_name)
    {
        this.book_id = book_id;
        this.subject_id = subject_id;
        this.class_id = class_id;
        this.number_of_ex = number_of_ex;
        this.book_name = book_name;
        this.book_description = book_description;
        this.book_url = book_url;
        this.file_type = file_type;
        this.img_name = img_name;
        this.number_of_par = number_of_par;
        this.sub_url1 = sub_url1;
        this.sub_url2 = sub_url2;
        this.ex_name = ex_name;
        this.paragraph_name = paragraph_name;
    }
    /**
     * The ten-argument overloads are told apart by the type of the last argument: a Boolean
     * selects this one for stars, and a String selects the ex_name constructor below.
     */
    public Book(int book_id, int subject_id, int class_id, int number_of_ex, String book_name, String book_description, String book_url, String file_type, String img_name, Boolean stars)
    {
        this.book_id = book_id;
        this.subject_id = subject_id;
        this.class_id = class_id;
        this.number_of_ex = number_of_ex;
        this.book_name = book_name;
        this.book_description = book_description;
        this.book_url = book_url;
        this.file_type = file_type;
        this.img_name = img_name;
        this.stars = stars;
    }

    /**
     * Here webmod comes before stars, the reverse of the field order. This constructor and the
     * String sub-URL one both take eleven arguments, so passing a bare null in both of the last
     * two slots matches both and does not compile unless one is cast.
     */
    public Book(int book_id, int subject_id, int class_id, int number_of_ex, String book_name, String book_description, String book_url, String file_type, String img_name, Boolean webmod, Boolean stars)
    {
        this.book_id = book_id;
        this.subject_id = subject_id;
        this.class_id = class_id;
        this.number_of_ex = number_of_ex;
        this.book_name = book_name;
        this.book_description = book_description;
        this.book_url = book_url;
        this.file_type = file_type;
        this.img_name = img_name;
        this.webmod = webmod;
        this.stars = stars;
    }


    /**
     * Sets only the exercise label; paragraph_name stays "Параграф" and number_of_par stays 0.
     */
    public Book(int book_id, int subject_id, int class_id, int number_of_ex, String book_name, String book_description, String book_url, String file_type, String img_name, String ex_name)
    {
        this.book_id = book_id;
        this.subject_id = subject_id;
        this.class_id = class_id;
        this.number_of_ex = number_of_ex;
        this.book_name = book_name;
        this.book_description = book_description;
        this.book_url = book_url;
        this.file_type = file_type;
        this.img_name = img_name;
        this.ex_name = ex_name;

    }


    /**
     * Sets the two sub-URLs without a paragraph count, which stays 0.
     */
    public Book(int book_id, int subject_id, int class_id, int number_of_ex, String book_name, String book_description, String book_url, String file_type, String img_name, String sub_url1, String sub_url2)
    {
        this.book_id = book_id;
        this.subject_id = subject_id;
        this.class_id = class_id;
        this.number_of_ex = number_of_ex;
        this.book_name = book_name;
        this.book_description = book_description;
        this.book_url = book_url;
        this.file_type = file_type;
        this.img_name = img_name;
        ex_name = ex_name;
        this.sub_url1 = sub_url1;
        this.sub_url2 = sub_url2;
    }
}
