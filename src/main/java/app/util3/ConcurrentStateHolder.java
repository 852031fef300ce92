/*
 * Deprecated fastjson-marked type with no fields; its constructor builds a list and a read-write
 * lock.
 */
package app.util3;

import com.alibaba.fastjson.annotation.JSONType;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@JSONType
@Deprecated
public class ConcurrentStateHolder {

  public ConcurrentStateHolder() {
    new ArrayList<>();
    new ReentrantReadWriteLock();
  }
}
