package com.fenvitec.boluofan.newbean.novel.contribute;

import java.io.Serializable;

/**
 * A novel category. checked marks it as chosen on the category page; it is not sent by the server.
 */
public class NovelCategoryBean implements Serializable {

    private String id;
    private String categoryName;
    private boolean checked;

    public NovelCategoryBean() {
    }

    public NovelCategoryBean(String id, String categoryName) {
        this.id = id;
        this.categoryName = categoryName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
