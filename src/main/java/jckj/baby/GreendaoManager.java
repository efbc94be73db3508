/*
 * Run as a standalone program through main, this builds a greenDAO schema with two entities,
 * ChatMsg keyed by id and ChatSimpleMsg keyed by uid. It writes the generated sources, in the
 * package given to Schema, under ./src/main/java relative to the working directory. Both entities
 * are added before generateAll, which generates only what the schema already holds.
 */
package jckj.baby;

import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;

public class GreendaoManager {

    public static void main(String[] args) throws Exception {
        // Schema version 5 goes into generated code; raise it whenever a column changes.
        Schema schema = new Schema(5, "com.zalvonix.honey.chatdb"); //生成实体称为哪个包
        addMsgTable(schema);
        addChatListTable(schema);
        new DaoGenerator().generateAll(schema, "./src/main/java");
    }

    /**
     * 聊天消息数据表
     *
     * @param schema
     */
    private static void addMsgTable(Schema schema) {
        Entity note = schema.addEntity("ChatMsg"); //定义表名
        // Only id is the primary key here; uid is a plain column, so many ChatMsg rows may share
        // one uid.
        note.addLongProperty("id").primaryKey();
        note.addLongProperty("uid");
        note.addIntProperty("fromuid");
        note.addIntProperty("touid");
        note.addIntProperty("type");
        note.addStringProperty("content");
        note.addStringProperty("time");
        note.addStringProperty("nickname");
        note.addIntProperty("face");
        note.addIntProperty("intimate");
        note.addIntProperty("owneruid");
        note.addIntProperty("unread");
    }


    /**
     * 聊天列表数据表
     *
     * @param schema
     */
    private static void addChatListTable(Schema schema) {
        Entity note = schema.addEntity("ChatSimpleMsg");
        // Keying on uid means two ChatSimpleMsg rows with the same uid cannot both be stored.
        note.addLongProperty("uid").primaryKey();
        note.addStringProperty("nickname");
        note.addIntProperty("face");
        note.addStringProperty("time");
        note.addIntProperty("type");
        note.addStringProperty("content");
        note.addIntProperty("unread");
        note.addIntProperty("owneruid");
        note.addIntProperty("touid");
    }
}
