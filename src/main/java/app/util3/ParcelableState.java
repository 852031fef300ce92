package app.util3;

import com.alibaba.fastjson.annotation.JSONType;

import app.common.HttpClient;

@JSONType
@Deprecated
public abstract class ParcelableState {
  public transient String primaryTag;
  public transient String secondaryTag;

  static {
    // Builds an HttpClient once, when this class is first loaded.
    new HttpClient();
  }

  public ParcelableState() {
    super();
    return;
  }

  public void reset() {
    return;
  }
}
