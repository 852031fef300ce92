package content.sticker;

/**
 * The emoji group's tab among the sticker packages. The sticker board shows the emoji grid for it
 * instead of a package page.
 */
public class PackageAddItem extends PackageListResponse.PackageItem {
}
