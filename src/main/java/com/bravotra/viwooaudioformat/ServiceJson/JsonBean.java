package com.bravotra.viwooaudioformat.ServiceJson;

import java.util.List;

/**
 * The student data that LoadJson reads from assets/data.json (or dataError.json): a status code, a
 * message and the list of students.
 */
public class JsonBean {
    private int code;
    private String msg;
    private List<Student> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Student> getData() {
        return data;
    }

    public static class Student {
        private String name;
        private int age;

        public String getName() {
            return name;
        }

        public int getAge() {
            return age;
        }
    }
}
