/*
 * Holds a mutable pair of a title and an image path; the constructor sets both, and each getter or
 * setter reads or replaces one of them with no checks, so null passes through.
 */
package mobi.zalvabex.keypad;

public class ImageItem {
    private String title;
    private String imagePath;

    public ImageItem(String itemTitle, String itemImagePath){
        title = itemTitle;
        imagePath = itemImagePath;
    }

    public String getImagePath(){
        return imagePath;
    }

    public String getTitle(){
        return title;
    }

    public void setImagePath(String newImagePath){
        imagePath = newImagePath;
    }

    public void setTitle(String newTitle){
        title = newTitle;
    }
}
