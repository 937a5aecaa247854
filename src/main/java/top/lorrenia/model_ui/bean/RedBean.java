/*
 * Holds a red packet's id with its countdown text, both as strings.
 */
package top.lorrenia.model_ui.bean;

/**
 * A red packet and what its countdown shows.
 */
public class RedBean {
    public String id;
    public String time;

    public RedBean(String id, String time) {
        this.id = id;
        this.time = time;
    }
}
