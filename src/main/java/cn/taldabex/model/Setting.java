package cn.taldabex.model;

/**
 * Plain holder for a setting entry. sort is a String, so comparing it as text orders "10" before
 * "9". The app's version entry has its download URL in value and its description in note.
 */
public class Setting {
    private String name, key, sort, value, note, label;

    public Setting(){}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDownloadUrl() { return value; }

    public String getDescription() { return note; }

    public void setLabel(String label) {
        this.label = label;
    }
}
