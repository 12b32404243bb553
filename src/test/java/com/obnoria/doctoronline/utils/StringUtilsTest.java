/*
 * Checks the four StringUtils readers of a JSON tree whose nodes hold name, optional remarks and a
 * sonList. They cover the full tree, empty or null input, and trees that have only a root or a
 * nameless group.
 */
package com.obnoria.doctoronline.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The diagnosis and treatment trees that a patient file shows as text. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    /**
     * Root, two groups (手术 with two leaves, 化疗 with one), and leaf remarks, one of them the string
     * "null".
     */
    private static final String TREE = "{\"name\":\"乳腺癌\",\"sonList\":["
            + "{\"name\":\"手术\",\"sonList\":[{\"name\":\"保乳\",\"remarks\":\"左侧\"},{\"name\":\"切除\",\"remarks\":\"null\"}]},"
            + "{\"name\":\"化疗\",\"sonList\":[{\"name\":\"AC-T\"}]}]}";

    @Test
    public void treeBecomesTheTextOfThePatientFile() {
        // Leaves with a remark show it in parentheses, and the "null" remark is dropped: 切除 stays
        // bare. getCase starts with the root, getCase2 prefixes each group with "name : ".
        assertEquals("乳腺癌 / 保乳(左侧),切除 / AC-T", StringUtils.getCase(TREE));
        assertEquals("手术 : 保乳(左侧),切除 / 化疗 : AC-T", StringUtils.getCase2(TREE));
        assertEquals(Arrays.asList("乳腺癌", "保乳", "切除", "AC-T"), StringUtils.getTreatmentCase(TREE));
        assertEquals(Arrays.asList("手术", "化疗"), StringUtils.getCaseTypes(TREE));
    }

    @Test
    public void emptyOrGrouplessTreesGiveTheRootOrTheNoneText() {
        // Empty input gives "" and null gives 暂无. A root-only tree gives its name unchanged, slash
        // included, for getCase but 暂无 for getCase2. A nameless group is skipped by getCaseTypes.
        assertEquals("", StringUtils.getCase(""));
        assertEquals("暂无", StringUtils.getCase2(null));
        assertEquals("乳腺癌", StringUtils.getCase("{\"name\":\"乳腺癌\"}"));
        assertEquals("乳腺癌/导管癌", StringUtils.getCase("{\"name\":\"乳腺癌/导管癌\"}"));
        assertEquals("暂无", StringUtils.getCase2("{\"name\":\"乳腺癌\"}"));
        assertEquals(Arrays.asList("手术"), StringUtils.getCaseTypes("{\"sonList\":[{\"name\":\"手术\"},{}]}"));
    }
}
