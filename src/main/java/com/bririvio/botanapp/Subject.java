/*
 * Pairs a numeric subject id with its name; both are set through the package-private constructor.
 */
package com.bririvio.botanapp;

public class Subject {
    int sub_id;
    String sub_name;

    Subject(int sub_id, String sub_name) {
        this.sub_id = sub_id;
        this.sub_name = sub_name;
    }
}
