package app.render3;

import com.google.android.exoplayer2.util.GlUtil;
import com.google.android.exoplayer2.util.TimedValueQueue;

public final class SphericalMatrixHelper {

    public boolean frameAvailable;

    public final float[] matrix = new float[16];
    public final float[] tempMatrix = new float[16];
    public final TimedValueQueue<float[]> frameTimestamps = new TimedValueQueue<>();

    // Builds a rotation about the Y axis from the horizontal part of the given matrix's Z column.
    public static void setRotationY(float[] result, float[] rotation) {
        GlUtil.setToIdentity(result);
        float sqrt = (float) Math.sqrt((rotation[8] * rotation[8]) + (rotation[10] * rotation[10]));
        result[0] = rotation[10] / sqrt;
        result[2] = rotation[8] / sqrt;
        result[8] = -rotation[8] / sqrt;
        result[10] = rotation[10] / sqrt;
    }
}
