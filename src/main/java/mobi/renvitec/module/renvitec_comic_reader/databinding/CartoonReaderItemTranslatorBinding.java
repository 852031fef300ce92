/*
 * Declares an empty final binding type with no fields or methods.
 */
package mobi.renvitec.module.renvitec_comic_reader.databinding;

public final class CartoonReaderItemTranslatorBinding {
}
