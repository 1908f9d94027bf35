/*
 * Plain holder for one subcategory: id, display name, image URL and title, each readable and
 * writable and null until set.
 */
package soldenor.apps.internetgratis.entidades;

public class Item_Sub_Category {

    /**
     * Sub_CategoryAdapter passes the name to the row's text and the image URL straight to
     * ImageLoader.
     */
    private String SubCategoryId, SubCategoryName, SubCategoryImageUrl, SubCategoryTitle;

    public String getSubCategoryId() { return SubCategoryId; }
    public void setSubCategoryId(String subCategoryId) { SubCategoryId = subCategoryId; }

    public String getSubCategoryName() { return SubCategoryName; }
    public void setSubCategoryName(String subCategoryName) { SubCategoryName = subCategoryName; }

    public String getSubCategoryImageUrl() { return SubCategoryImageUrl; }
    public void setSubCategoryImageUrl(String subCategoryImageUrl) { SubCategoryImageUrl = subCategoryImageUrl; }

    public String getSubCategoryTitle() { return SubCategoryTitle; }
    public void setSubCategoryTitle(String subCategoryTitle) { SubCategoryTitle = subCategoryTitle; }
}
