/*
 * Checks the DDL text written by the managers of a descriptor loaded from the shipped MySQL
 * description. The tables, fields, index and foreign key are built from the Info classes, with no
 * database involved. Two more tests show two things: an unreadable description falls back to the
 * given standard descriptor's managers, and setTables and setFields replace what name lookups
 * find.
 */
package br.com.r4j.commons.sql.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import br.com.r4j.commons.sql.JDBCType;
import br.com.r4j.commons.sql.ServerDescriptor;
import br.com.r4j.commons.sql.configurator.ServerDescriptorPropertyHandlerTest;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** DDL text from the managers of the shipped MySQL description, on the Info classes. */
public class DDLTest
{
    /**
     * Builds a field with scale 0 and a null last argument, and attaches it to its table so the
     * managers can qualify names as db.table.
     */
    private static FieldInfo field(TableInfo tbl, String strName, JDBCType type, String strNative, int size, boolean bNullable)
    {
        FieldInfo fld = new FieldInfo(strName, type, strNative, size, 0, bNullable, null);
        fld.setTable(tbl);
        return fld;
    }

    @Test
    public void managersWriteMySqlDdl() throws Exception
    {
        // The standard descriptor is the fallback for anything the description does not supply.
        ServerDescriptor desc = new XMLLoadableServerDescriptor(
            ServerDescriptorPropertyHandlerTest.mysqlDescriptionPath(), new StandardServerDescriptor());

        DBInfo db = new DBInfo("shop");
        TableInfo customer = new TableInfo("customer");
        customer.setDb(db);
        // The auto_increment type makes id the primary key in the create-table text.
        FieldInfo id = field(customer, "id", new JDBCType("integer", "auto_increment"), "int", 0, false);
        FieldInfo name = field(customer, "name", new JDBCType("varchar"), "varchar", 100, true);
        // Same type as name but 300 long: name stays varchar(100) while notes is written as text.
        FieldInfo notes = field(customer, "notes", new JDBCType("varchar"), "varchar", 300, true);
        customer.setFields(Arrays.asList(new Object[] {id, name, notes}));
        TableInfo orders = new TableInfo("orders");
        orders.setDb(db);
        FieldInfo customerId = field(orders, "customer_id", new JDBCType("integer"), "int", 0, false);
        FKInfo fk = new FKInfo("fk_customer", customerId, id, orders);
        // A unique two-column index on customer.
        IndexInfo idx = new IndexInfo("ix_name", new ArrayList(Arrays.asList(new Object[] {name, notes})), customer, true, 0, 0, true, 0);

        assertEquals("create database shop", desc.getDBManager().getCreateDBSQL(null, db));
        assertEquals("drop database shop", desc.getDBManager().getDeleteDBSQL(db));
        // Column clauses are joined by commas without spaces; nullable fields get NULL and the
        // others NOT NULL.
        assertEquals("create table shop.customer(id int NOT NULL AUTO_INCREMENT PRIMARY KEY,"
            + "name varchar(100) NULL,notes text NULL)",
            desc.getTableManager().getCreateTableSQL(db, customer, desc));
        // Both the old and the new table names are qualified with the database.
        assertEquals("alter table shop.customer rename shop.client", desc.getTableManager().getUpdateTableSQL(customer, "client"));
        assertEquals("alter table shop.orders add primary key (customer_id)",
            desc.getTableManager().getPKsSQL(orders, Arrays.asList(new Object[] {customerId})));
        assertEquals("drop table shop.orders", desc.getTableManager().getDeleteTableSQL(orders));
        assertEquals("alter table shop.orders add column customer_id int NOT NULL",
            desc.getFieldManagerForJDBCType(customerId.getType()).getCreateFieldSQL(orders, customerId));
        // A rename restates the field's full type and nullability.
        assertEquals("alter table shop.customer change column name title varchar(100) NULL",
            desc.getFieldManagerForJDBCType(name.getType()).getUpdateFieldSQL(name, "title"));
        assertEquals("alter table shop.customer drop column notes",
            desc.getFieldManagerForJDBCType(notes.getType()).getDeleteFieldSQL(notes));
        // Unlike the column clauses above, index column lists use a comma and a space.
        assertEquals("create unique index ix_name on shop.customer(name, notes)", desc.getIndexManagerForIndex(idx).getCreateIndexSQL(idx));
        assertEquals("alter table shop.customer drop index ix_name", desc.getIndexManagerForIndex(idx).getDeleteIndexSQL(idx));
        assertEquals("alter table shop.orders add constraint fk_customer foreign key (customer_id) references shop.customer (id)",
            desc.getFKManager().getCreateFKSQL(fk));
        assertEquals("alter table shop.orders drop foreign key fk_customer", desc.getFKManager().getDeleteFKSQL(fk));
        // the standard descriptor's FK manager writes the same
        assertEquals(desc.getFKManager().getCreateFKSQL(fk), new SimpleFKManager().getCreateFKSQL(fk));
        assertEquals(desc.getFKManager().getDeleteFKSQL(fk), new SimpleFKManager().getDeleteFKSQL(fk));
    }

    @Test
    public void unreadableDescriptionFallsBackToTheStandardManagers()
    {
        ServerDescriptor std = new StandardServerDescriptor();
        // A missing file makes the descriptor fall back: its managers are the very instances of
        // the standard one.
        ServerDescriptor desc = new XMLLoadableServerDescriptor("no-such-description.xml", std);
        assertSame(std.getTableManager(), desc.getTableManager());
        assertSame(std.getDBManager(), desc.getDBManager());
        assertSame(std.getFKManager(), desc.getFKManager());
    }

    @Test
    public void nameLookupsFollowTheListSetLast() throws Exception
    {
        DBInfo db = new DBInfo("shop");
        TableInfo customer = new TableInfo("customer");
        db.setTables(Arrays.asList(new Object[] {customer}));
        assertSame(customer, db.getTable("customer"));
        TableInfo orders = new TableInfo("orders");
        // setTables replaces the lookup set, so customer no longer resolves.
        db.setTables(Arrays.asList(new Object[] {orders}));
        assertNull(db.getTable("customer"));
        assertSame(orders, db.getTable("orders"));

        FieldInfo id = field(customer, "id", new JDBCType("integer"), "int", 0, false);
        customer.setFields(Arrays.asList(new Object[] {id}));
        assertSame(id, customer.getField("id"));
        // An empty field list clears field lookups the same way.
        customer.setFields(new ArrayList());
        assertNull(customer.getField("id"));
    }
}
