/*
 * Static hand-off between screens; every field is null until a screen sets it.
 */
package soldenor.apps.internetgratis.util;

public class Constantes {

    public static String CATEGORY_ID, CATEGOTY_NAME, SUBCATEGORY_ID, SUBCATEGORY_TITLE, RECIPELIST_ID;
}
