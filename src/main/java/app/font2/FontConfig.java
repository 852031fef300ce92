/*
 * Response model that fastjson binds from JSON. data holds a list of font families, each with a
 * name and a list of files. Each file carries a url and a type string.
 */
package app.font2;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class FontConfig extends BaseResponse {
    
    @JSONField(name = "data")
    public FontConfig.FontData data;
    
    public static class FontData implements Serializable {
        
        @JSONField(name = "fonts")
        public List<FontConfig.FontData.FontFamily> fonts;
        
        public static class FontFamily implements Serializable {
            @JSONField(name = "name")
            public String name;
            
            @JSONField(name = "files")
            public List<FontConfig.FontData.FontFamily.FontFile> files;
            
            public static class FontFile implements Serializable {
                @JSONField(name = "url")
                public String url;
                
                @JSONField(name = "type")
                public String type;
                
            }
        }
    }
    
    /**
     * version has no JSONField annotation, so fastjson binds it under the field name itself rather
     * than a renamed key.
     */
    public int version;
}
