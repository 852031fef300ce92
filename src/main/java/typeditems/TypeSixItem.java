package typeditems;

/**
 * Episode link of content type 6, which opens the video-contents host like type 3.
 */
public class TypeSixItem extends TypeThreeItem {
    public TypeSixItem(int type) {
        super(type);
    }
}
