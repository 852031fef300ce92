package com.ap.android.trunk.sdk.ad.api;

import com.ap.android.trunk.sdk.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ViewLayoutInfo
{
    public int left;
    public int top;
    public int width;
    public int height;
    public int state;
    public double startX;
    public double startY;
    public double endX;
    public double endY;
    public int right;
    public int bottom;
    public int type;

    private double getStartX()
    {
        return this.startX;
    }

    private double getStartY()
    {
        return this.startY;
    }

    private double getEndX()
    {
        return this.endX;
    }

    private double getEndY()
    {
        return this.endY;
    }

    private void setStartX(double d)
    {
        this.startX = d;
    }

    private void setStartY(double d)
    {
        this.startY = d;
    }

    private void setEndX(double d)
    {
        this.endX = d;
    }

    private void setEndY(double d)
    {
        this.endY = d;
    }

    private int getWidth()
    {
        return this.width;
    }

    private void setWidth(int i)
    {
        width = i;
    }

    private int getHeight()
    {
        return this.height;
    }

    private void setHeight(int i)
    {
        height = i;
    }

    private int getLeft()
    {
        return this.left;
    }

    private void setLeft(int i)
    {
        left = i;
    }

    private int getTop()
    {
        return this.top;
    }

    private void setTop(int i)
    {
        top = i;
    }

    private int getRight()
    {
        return this.right;
    }

    private void setRight(int i)
    {
        right = i;
    }

    private int getBottom()
    {
        return this.bottom;
    }

    private void setBottom(int i)
    {
        bottom = i;
    }

    private int getState()
    {
        return this.state;
    }

    private void setState(int i)
    {
        state = i;
    }

    private int getType()
    {
        return this.type;
    }

    private void setType(
            int i
    )
    {
        type = i;
    }

    private List<Map<String, Object>> buildKeyframes()
    {
        List<Map<String, Object>> list = new ArrayList();
        Map<String, Object> hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(0));
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Double.valueOf(this.startX));
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Double.valueOf(this.endX));
        list.add(hashMap);
        hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(1));
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Double.valueOf(this.startY));
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Double.valueOf(this.endY));
        list.add(hashMap);
        return list;
    }

    @Override
    public final String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(this.width);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(this.height);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(this.left);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(this.top);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(this.right);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(this.bottom);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(this.startX);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(this.startY);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(this.endX);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(this.endY);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(this.state);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(this.type);
        builder.append('}');
        return builder.toString();
    }
}
