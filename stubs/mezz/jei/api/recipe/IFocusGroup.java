// Stand-in for JEI's IFocusGroup: the ingredients a recipe view is opened for.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
