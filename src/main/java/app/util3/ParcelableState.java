package app.util3;

import com.alibaba.fastjson.annotation.JSONType;

import okhttp3.OkHttpClient;

@JSONType
@Deprecated
public abstract class ParcelableState {
  public transient String primaryTag;
  public transient String secondaryTag;

  static {
    // Builds an OkHttpClient once, when this class is first loaded.
    new OkHttpClient();
  }

  public ParcelableState() {
    super();
    return;
  }

  public void reset() {
    return;
  }
}
