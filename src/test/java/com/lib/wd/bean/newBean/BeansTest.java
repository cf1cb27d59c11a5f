/*
 * Unit tests that parse JSON with Gson into the tool tree and word-recognition beans and check the
 * fields come back. The first test reads a three-level tree; the second also sends the parsed
 * result through Java serialization and reads it back.
 */
package com.lib.wd.bean.newBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BeansTest {
    @Test
    public void readsAToolTreeOfAnyDepth() {
        // The middle node has no toolCode and the leaf has no tools, so the tree need not be
        // uniform; the leaf sits two tools lists down.
        FunctionBean root = new Gson().fromJson("{\"title\":\"全部\",\"toolCode\":\"all\",\"tools\":[{\"title\":\"识别\","
                + "\"tools\":[{\"title\":\"计数\",\"toolCode\":\"count\",\"toolsPos\":2}]}]}", FunctionBean.class);
        assertEquals("all", root.getToolCode());
        assertEquals("识别", root.getTools().get(0).getTitle());
        FunctionBean leaf = root.getTools().get(0).getTools().get(0);
        assertEquals("计数", leaf.getTitle());
        assertEquals("count", leaf.getToolCode());
        assertEquals(2, leaf.getToolsPos());
    }

    @Test
    public void recognitionResultSurvivesSerialization() throws Exception {
        // The empty objects {} still produce instances, so getResultOne() and the list elements
        // are non-null after parsing.
        WordRecognitionP read = new Gson().fromJson("{\"log_id\":\"42\",\"words_result_num\":1,\"result\":[{}],"
                + "\"resultOne\":{},\"words_result\":[{}]}", WordRecognitionP.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // writeObject throws NotSerializableException if any object it reaches is not
        // Serializable, so this checks every nested bean type.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(read);
        }
        WordRecognitionP back = (WordRecognitionP) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("42", back.getLog_id());
        assertEquals(1, back.getResult().size());
        assertNotNull(back.getResultOne());
        assertEquals(1, back.getWords_result().size());
    }
}
