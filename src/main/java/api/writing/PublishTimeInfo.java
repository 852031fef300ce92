/*
 * Pairs a publish time with a flag saying whether that time can be set.
 */
package api.writing;

import java.io.Serializable;

public class PublishTimeInfo implements Serializable {

    public long publishTime;
    public boolean canSetPublishTime;

    public PublishTimeInfo(long publishTime, boolean canSet) {
        this.publishTime = publishTime;
        this.canSetPublishTime = canSet;
    }


}
