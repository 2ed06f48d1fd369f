/*
 * Defines the app's built-in book catalog as a list of plain records, with no shared state: each
 * getBooks call builds new Book objects, so a caller's edits never reach later calls. Book holds
 * every attribute as a public field. Each constructor sets the same nine core values plus its own
 * subset of optional ones, and any optional field it skips keeps its declared default. Overloads
 * are told apart by argument count and by whether the trailing arguments are Boolean or String.
 */
package com.bririvio.botanapp;

import java.util.ArrayList;
import java.util.List;

public class Base {
    /**
     * The book catalog. A book's book_id is its index here, since bookmarks store that index.
     * Entry 0 is the home screen's first tile, which opens the class picker; no class lists it.
     */
    public static List<Book> getBooks() {
        // Built fresh on each call, so list order and book_id must be kept in step by hand when
        // entries are added or removed.
        List<Book> books = new ArrayList<Book>();
        books.add(new Book(0, 0, 0, 0, "Добавить решебник", "", "", "", "open_book"));
        books.add(new Book(1, 1, 7, 3, "Алимов Ш.А.", "Издание: 2014",
                "https://gdz.ru/class-7/algebra/alimov-7/", ".png", "alimov7_1x"));
        // Fourteen arguments select the fullest constructor: two paragraphs, sub-URL parts
        // "glava-" and "/", and both default labels replaced.
        books.add(new Book(2, 3, 7, 2, "Атанасян Л.С.", "Издание: 2014",
                "https://gdz.ru/class-7/geometria/atanasyan-7-9/", ".png", "lidman6_1x",
                2, "glava-", "/", "Задача", "Глава"));
        // Twelve arguments select the paragraph constructor; the sub-URL parts are empty strings
        // here, not the null they would be if unset.
        books.add(new Book(3, 1, 11, 2, "Мордкович11 А.Г.", "Издание: 2013",
                "https://images.example/mordkovich-11/", ".png", "lidman6_1x", 2, "", ""));
        // A single trailing true is a Boolean, not a String, so this picks the stars constructor
        // and webmod stays false.
        books.add(new Book(4, 6, 8, 3, "Габриелян О.С.", "Издание: 2014",
                "https://gdz.ru/class-8/himija/gabrielyan-8/", ".png", "lidman6_1x", true));
        // With two Booleans the first is webmod and the second stars, so this entry gets webmod
        // true and stars false; swapping them changes both flags.
        books.add(new Book(5, 2, 5, 0, "Ладыженская Т.А.", "Издание: 2012",
                "https://gdz.ru/class-5/russkii_yazik/ladyzhenskaja/", "", "alimov7_1x", true, false));
        return books;
    }

    /**
     * Mutable record with public fields and no validation, so any caller can change a book after
     * getBooks returns it.
     */
    public static class Book{
        public int book_id;
        public int subject_id;
        public int class_id;
        public int number_of_ex;
        /**
         * Stays 0 unless a constructor taking a paragraph count is used.
         */
        public int number_of_par = 0;
        public String book_name;
        public String book_description;
        public String book_url;
        public String file_type;
        public String img_name;
        /**
         * Left null by every constructor that has no sub-URL parameters, so readers must allow for
         * null as well as empty.
         */
        public String sub_url1;
        public String sub_url2;
        /**
         * Default labels that are kept unless the fourteen-argument or single-label constructor
         * overrides them.
         */
        public String ex_name = "Задание";
        public String paragraph_name = "Параграф";
        /**
         * Boxed Boolean, so a caller can pass null through the constructors; as declared both
         * flags start false.
         */
        public Boolean stars = false;
        public Boolean webmod = false;


        /**
         * Base form that sets only the nine core fields; every optional field keeps its default.
         */
        public Book(int book_id, int subject_id, int class_id, int number_of_ex, String book_name, String book_description, String book_url, String file_type, String img_name) {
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
         * Adds a paragraph count and two sub-URL parts while leaving the labels and flags at their
         * defaults.
         */
        public Book(int book_id, int subject_id, int class_id, int number_of_ex, String book_name, String book_description, String book_url, String file_type, String img_name, int number_of_par, String sub_url1, String sub_url2) {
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
         * Sets every field except the two flags.
         */
        public Book(int book_id, int subject_id, int class_id, int number_of_ex, String book_name, String book_description, String book_url, String file_type, String img_name, int number_of_par, String sub_url1, String sub_url2, String ex_name, String paragraph_name) {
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
         * Ten arguments ending in a Boolean reach this overload; one ending in a String reaches
         * the label overload instead.
         */
        public Book(int book_id, int subject_id, int class_id, int number_of_ex, String book_name, String book_description, String book_url, String file_type, String img_name, Boolean stars) {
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
         * The argument order is webmod then stars, the reverse of the field declaration order.
         */
        public Book(int book_id, int subject_id, int class_id, int number_of_ex, String book_name, String book_description, String book_url, String file_type, String img_name, Boolean webmod, Boolean stars) {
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
         * Replaces only the exercise label and leaves paragraph_name at its default.
         */
        public Book(int book_id, int subject_id, int class_id, int number_of_ex, String book_name, String book_description, String book_url, String file_type, String img_name, String ex_name) {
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
         * Sets the two sub-URL parts but leaves number_of_par at 0, unlike the twelve-argument
         * form.
         */
        public Book(int book_id, int subject_id, int class_id, int number_of_ex, String book_name, String book_description, String book_url, String file_type, String img_name, String sub_url1, String sub_url2) {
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
            this.sub_url1 = sub_url1;
            this.sub_url2 = sub_url2;
        }

    }
}
