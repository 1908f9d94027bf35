/*
 * Carries one favourite row between DatabaseHandler and its callers.
 */
package soldenor.apps.internetgratis.favorite;

public class Pojo {

    /**
     * Package-private so DatabaseHandler reads them directly.
     */
    String RecipeDisName, RecipeImage, RecipelistId, RecipeName;

    public Pojo(String recipeDisName, String recipeImage, String recipelistId, String recipeName) {
        RecipeDisName = recipeDisName;
        RecipeImage = recipeImage;
        RecipelistId = recipelistId;
        RecipeName = recipeName;
    }

    /**
     * Sets only the id, which is all RemoveFav needs; the other fields stay null.
     */
    public Pojo(String recipelistId) {
        RecipelistId = recipelistId;
    }

    public String getRecipelistId() {
        return RecipelistId;
    }
}
