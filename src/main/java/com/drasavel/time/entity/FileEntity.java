/*
 * Holds a single list of strings under list, read through one getter.
 */
package com.drasavel.time.entity;

import java.util.List;

public class FileEntity {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
