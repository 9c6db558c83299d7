/*
 * Supplies the SQL text for an n0_2 statement on the WorkProgress table, chosen by type.
 */
package app.bridge;

import androidx.room.RoomDatabase;
import androidx.room.n0_2;

public final class WorkProgressDeleteQuery extends n0_2 {
    public final int type;
    public WorkProgressDeleteQuery(RoomDatabase database, int type) {
        super(database);
        this.type = type;
    }

    @Override
    public final String createQuery() {
        // Type 0 deletes one work spec's rows through a single placeholder; any other type deletes
        // every row.
        switch (type) {
            case 0:
                return "DELETE from WorkProgress where work_spec_id=?";
            default:
                return "DELETE FROM WorkProgress";
        }
    }
}
