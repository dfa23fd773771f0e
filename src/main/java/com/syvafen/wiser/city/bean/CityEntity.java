package com.syvafen.wiser.city.bean;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A city of the city picker, indexed by its name; the id stays null for the location row.
 */
public class CityEntity implements IndexableEntity {
    private String id;
    private String name;
    private String pinyin;

    public CityEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public CityEntity(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.name = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
