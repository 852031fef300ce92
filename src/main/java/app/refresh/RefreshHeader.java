package app.refresh;

/**
 * A refresh component shown above the content, as made by a FooterCreator.
 */
public interface RefreshHeader extends RefreshComponent {
}
