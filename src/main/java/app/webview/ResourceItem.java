/*
 * Plain holder for a resource entry; AdResultCallback uses its label as both placement and biz.
 */
package app.webview;

public class ResourceItem {
    public String name;
    public int type;
    public String label;
    public String value;

    public ResourceItem(String name, int type, String label, String value) {
        this.name = name;
        this.type = type;
        this.label = label;
        this.value = value;
    }
}
