/*
 * Maps a contract reply. Its data holds an ordered list of steps, each a title with an int status,
 * plus a PDF link, the contract status, a first-contract flag, and the fields that drive an editor
 * card: a display flag, an avatar and an introduction.
 */
package api.writing;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

@JSONType
public class ContractResponse extends BaseResponse {

    @JSONField(name = "data")
    public ContractInfo data;

    public static class ContractInfo implements Serializable {
        @JSONField(name = "steps")
        public List<ContractStep> steps;
        @JSONField(name = "pdf_url")
        public String pdfUrl;
        @JSONField(name = "contract_status")
        public int contractStatus;
        /**
         * Bound from is_first_contract, so code reads it under the Java name isFirstContact.
         */
        @JSONField(name = "is_first_contract")
        public boolean isFirstContact;

        @JSONField(name = "display_editor")
        public boolean displayEditor;//是否展示编辑卡片
        @JSONField(name = "display_editor_image_url")
        public String displayEditorImageUrl;//编辑头像
        @JSONField(name = "performance")
        public String performance;// 编辑介绍
    }

    public static class ContractStep implements Serializable {
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "status")
        public int status;
    }
}
