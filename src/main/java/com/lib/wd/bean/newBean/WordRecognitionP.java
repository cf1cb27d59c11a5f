/*
 * Serializable holder for a recognition response: an error code and message, a log id, recognition
 * results as a list and as a single item, a words_result list with its count, and a few extra
 * strings. Getters and setters only store and return values, with snake_case names matching the
 * field names.
 */
package com.lib.wd.bean.newBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding or removing fields breaks reading objects written before the change.
 */
public class WordRecognitionP implements Serializable {

    private int error_code;
    private String error_msg;
    private String excel_file;
    private String fromString;
    private String log_id;
    /**
     * For Java serialization to succeed, each element here and in words_result must itself be
     * serializable, or writing fails with NotSerializableException.
     */
    private List<RecognitionBean> result;
    private RecognitionBean resultOne;
    /**
     * A plain field, not an override: toString() on this object is still Object's version, while
     * getToString returns this stored value.
     */
    private String toString;
    private List<WordsResultBean> words_result;
    /**
     * Set independently of words_result, so it is not kept equal to that list's size and may
     * disagree with it.
     */
    private int words_result_num;

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getExcel_file() {
        return excel_file;
    }

    public String getFromString() {
        return fromString;
    }

    public String getLog_id() {
        return log_id;
    }

    public List<RecognitionBean> getResult() {
        return result;
    }

    public RecognitionBean getResultOne() {
        return resultOne;
    }

    public String getToString() {
        return toString;
    }

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public int getWords_result_num() {
        return words_result_num;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setExcel_file(String excel_file) {
        this.excel_file = excel_file;
    }

    public void setFromString(String fromString) {
        this.fromString = fromString;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setResult(List<RecognitionBean> result) {
        this.result = result;
    }

    public void setResultOne(RecognitionBean resultOne) {
        this.resultOne = resultOne;
    }

    public void setToString(String toString) {
        this.toString = toString;
    }

    public void setWords_result(List<WordsResultBean> words_result) {
        this.words_result = words_result;
    }

    public void setWords_result_num(int words_result_num) {
        this.words_result_num = words_result_num;
    }
}
