package com.amap.api.services.help;

/**
 * Stand-in for AMap search (a map server, not to be had here): what to search for, and the city
 * whose places come first.
 */
public class InputtipsQuery {
    private final String keyword;
    private final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    String getKeyword() {
        return keyword;
    }

    String getCity() {
        return city;
    }
}
