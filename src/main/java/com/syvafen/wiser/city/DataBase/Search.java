package com.syvafen.wiser.city.DataBase;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A saved search term; a null id lets the database number it.
 */
@DatabaseTable(tableName = "search")
public class Search {
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    private String content;

    public Search() {
    }

    public Search(String content, Integer id) {
        this.content = content;
        this.id = id;
    }

    public String getContent() {
        return content;
    }
}
