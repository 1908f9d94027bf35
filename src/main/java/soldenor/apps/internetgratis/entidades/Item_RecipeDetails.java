/*
 * Plain holder for the detail fields of one recipe: id, name, image URL, time, ingredients and
 * directions, each null until its setter is called.
 */
package soldenor.apps.internetgratis.entidades;

public class Item_RecipeDetails {

    /**
     * Stores strings exactly as given; nothing here parses, checks or trims them.
     */
    private String RecipeDestId, RecipeDesName, RecipeDesImageUrl, RecipeDestTime, RecipeDestIngredient, RecipeDestDirection;

    public void setRecipeDestId(String recipeDestId) { RecipeDestId = recipeDestId; }

    public String getRecipeDesName() { return RecipeDesName; }
    public void setRecipeDesName(String recipeDesName) { RecipeDesName = recipeDesName; }

    public String getRecipeDesImageUrl() { return RecipeDesImageUrl; }
    public void setRecipeDesImageUrl(String recipeDesImageUrl) { RecipeDesImageUrl = recipeDesImageUrl; }

    public void setRecipeDestTime(String recipeDestTime) { RecipeDestTime = recipeDestTime; }

    public void setRecipeDestIngredient(String recipeDestIngredient) { RecipeDestIngredient = recipeDestIngredient; }

    public String getRecipeDestDirection() { return RecipeDestDirection; }
    public void setRecipeDestDirection(String recipeDestDirection) { RecipeDestDirection = recipeDestDirection; }
}
