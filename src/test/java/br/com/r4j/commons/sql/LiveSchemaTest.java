/*
 * Exercises the SQL metadata and schema layer against a live MariaDB reached through TestDatabase.
 * createShop writes a configuration that registers the server descriptors and a connection pool,
 * then rebuilds the shop database as a customer, orders, item foreign key chain. The tests read
 * that database through by-request cache servers from ServerFactory. One test builds and tears
 * down its own database through ServerManager, and another runs scripts through SQLProcessor.
 * dropShop removes all three databases and then closes the shared pool.
 */
package br.com.r4j.commons.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import br.com.r4j.commons.sql.byreqcacheimpl.ByReqCacheDB;
import br.com.r4j.commons.sql.byreqcacheimpl.InternalCachedDB;
import br.com.r4j.commons.sql.configurator.ServerDescriptorPropertyHandler;
import br.com.r4j.commons.sql.configurator.ServerDescriptorPropertyHandlerTest;
import br.com.r4j.commons.sql.util.FieldInfo;
import br.com.r4j.commons.sql.util.IndexInfo;
import br.com.r4j.commons.sql.util.TableInfo;
import br.com.r4j.configurator.PlainConfigurator;
import br.com.r4j.jdbc.ConnectionPool;
import br.com.r4j.jdbc.ConnectionPoolManager;
import br.com.r4j.jdbc.TestDatabase;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Browsing, schema changes, tables in FK order and SQL scripts against the MariaDB of the tests;
 * the databases r4j_sql_* are made and dropped here.
 */
public class LiveSchemaTest
{
    /**
     * Database shared by the read-only tests; it is created once for the whole class.
     */
    private static final String SHOP = "r4j_sql_shop";
    private static ConnectionPool pool;

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void createShop() throws Exception
    {
        // the pool and the server descriptors of an application's configuration file
        File fl = tmp.newFile("conf.properties");
        // Keys are section/key pairs: the sql section registers the descriptors with the shipped
        // MySQL description, and the db section defines the pool r4j_sql, with the credentials
        // appended to the JDBC URL.
        Files.write(fl.toPath(), ("sql/property-handler=" + ServerDescriptorPropertyHandler.class.getName() + "\n"
            + "sql/files/mysql=" + ServerDescriptorPropertyHandlerTest.mysqlDescriptionPath() + "\n"
            + "db/property-handler=br.com.r4j.jdbc.configuration.ConnectionPoolPropertyHandler\n"
            + "db/pool.name=r4j_sql\n"
            + "db/pool.class=br.com.r4j.jdbc.DriverBasedSQLConnectionPoolTask\n"
            + "db/driver.class=com.mysql.jdbc.Driver\n"
            + "db/driver.url=" + TestDatabase.url() + "&user=" + TestDatabase.user()
            + "&password=" + TestDatabase.password() + "\n").getBytes("UTF-8"));
        // Built only for its effect of loading the file and running the handlers; the object is
        // not kept.
        new PlainConfigurator(fl);
        // a manager of this configuration: getInstance() keeps the first one made in the JVM
        pool = new ConnectionPoolManager().getConnectionPool("r4j_sql");
        // Dropping all three test databases first keeps leftovers of an aborted run from making
        // the creates fail. Tables are created parent first because each foreign key needs its
        // referenced table to exist.
        run("drop database if exists " + SHOP, "drop database if exists r4j_sql_schema",
            "drop database if exists r4j_sql_script", "create database " + SHOP,
            "create table " + SHOP + ".customer (id int auto_increment primary key, name varchar(40) not null,"
                + " unique index ix_name (name))",
            "create table " + SHOP + ".orders (id int primary key, customer_id int,"
                + " constraint fk_customer foreign key (customer_id) references " + SHOP + ".customer (id))",
            "create table " + SHOP + ".item (order_id int not null, line int not null, primary key (order_id, line),"
                + " constraint fk_order foreign key (order_id) references " + SHOP + ".orders (id))");
    }

    @AfterClass
    public static void dropShop() throws Exception
    {
        // The same three drops as in createShop, so tests that fail midway leave nothing behind;
        // the pool is closed last because run borrows from it.
        run("drop database if exists " + SHOP, "drop database if exists r4j_sql_schema", "drop database if exists r4j_sql_script");
        pool.close();
    }

    /**
     * Runs the statements in order on one pooled connection and stops at the first that throws;
     * the connection is closed in finally either way.
     */
    private static void run(String... queries) throws Exception
    {
        Connection conn = pool.getConnection();
        try
        {
            Statement stmt = conn.createStatement();
            for (String strQuery : queries)
                stmt.execute(strQuery);
            stmt.close();
        }
        finally
        {
            conn.close();
        }
    }

    /**
     * Keeps list order, so tests compare ordered lists of names rather than sets.
     */
    private static List names(List listObjs)
    {
        List listNames = new ArrayList();
        for (Iterator it = listObjs.iterator(); it.hasNext();)
            listNames.add(((DBObject) it.next()).getName());
        return listNames;
    }

    @Test
    public void browsesDatabasesTablesFieldsKeysAndIndexes() throws Exception
    {
        // The "mysql" factory uses the descriptor that createShop's configuration registered under
        // that name.
        Server srv = ServerFactory.getByReqCacheServerFactory("mysql").getServer(pool, "r4j");
        assertTrue(names(srv.getDbs()).contains(SHOP));
        DB db = srv.getDb(SHOP);
        // Tables come back sorted by name, not in creation order: item precedes orders.
        assertEquals(Arrays.asList("customer", "item", "orders"), names(db.getTables()));

        Table customer = db.getTable("customer");
        assertEquals(Arrays.asList("id", "name"), names(customer.getFields()));
        Field name = customer.getField("name");
        assertEquals("varchar", name.getType().getType());
        // The length declared as varchar(40) in createShop.
        assertEquals(40, name.getSize());
        assertEquals(Arrays.asList("id"), names(customer.getPks()));
        Index ix = customer.getIndex("ix_name");
        assertTrue(ix.isUnique());
        assertEquals(Arrays.asList("name"), names(ix.getIndexedFields()));

        // fk_customer, declared on orders, links orders.customer_id to customer.id.
        FK fk = db.getTable("orders").getFk("fk_customer");
        assertEquals("customer_id", fk.getFieldLocal().getName());
        assertEquals("customer", fk.getFieldRemote().getTable().getName());
        assertEquals("id", fk.getFieldRemote().getName());
    }

    /** Names repeated across tables, primary key column order, and the type of a VARCHAR. */
    @Test
    public void readsMetadataAsTheServerHoldsIt() throws Exception
    {
        // Same kind of checks, through the "standard" descriptor.
        Server srv = ServerFactory.getByReqCacheServerFactory("standard").getServer(pool, "r4j");
        DB db = srv.getDb(SHOP);
        Table customer = db.getTable("customer");
        Table orders = db.getTable("orders");
        // Indexes of both tables are loaded first. Both tables have an id field and a PRIMARY
        // index, and the asserts below check that each lookup still reports its own table.
        customer.getIndexes();
        orders.getIndexes();
        assertEquals("customer", customer.getField("id").getTable().getName());
        assertEquals("customer", customer.getIndex("PRIMARY").getTable().getName());

        // Key columns come in declared key order, not by name.
        assertEquals(Arrays.asList("order_id", "line"), names(db.getTable("item").getPks()));

        Field name = customer.getField("name");
        assertEquals("varchar", name.getType().getType());
        // After the manager refreshes the field, a fresh lookup still reports size 40.
        srv.getServerManager().updateField(name);
        assertEquals(40, customer.getField("name").getSize());
    }

    /** A DB whose server can't give its manager is not made: the caller gets the server's error. */
    @Test
    public void dbOfAServerWithoutManagerIsNotMade() throws Exception
    {
        SQLException eNoManager = new SQLException("no manager");
        // A proxy on which every Server method throws that same exception.
        Server srv = (Server) Proxy.newProxyInstance(Server.class.getClassLoader(), new Class[] {Server.class},
            (proxy, method, args) -> { throw eNoManager; });
        // assertSame shows the constructor lets the server's exception through unwrapped.
        assertSame(eNoManager, assertThrows(SQLException.class, () -> new ByReqCacheDB(new InternalCachedDB(srv, SHOP))));
    }

    @Test
    public void ordersTablesByForeignKeys() throws Exception
    {
        DB db = ServerFactory.getByReqCacheServerFactory("mysql").getServer(pool, "r4j").getDb(SHOP);
        // Parents come first: orders references customer and item references orders, unlike the
        // name order in the browsing test.
        assertEquals(Arrays.asList("customer", "orders", "item"), names(DBUtil.getTablesInOrderByFKRestriction(db)));
    }

    @Test
    public void changesSchemaThroughServerManager() throws Exception
    {
        Server srv = ServerFactory.getByReqCacheServerFactory("mysql").getServer(pool, "r4j");
        ServerManager man = srv.getServerManager();
        // The new database is visible through the server right after createDB.
        DB db = man.createDB("r4j_sql_schema");
        assertNotNull(srv.getDb("r4j_sql_schema"));

        TableInfo tblNew = new TableInfo("customer");
        // id gets the auto_increment type and no key is declared, yet the created table comes back
        // with id as its primary key.
        tblNew.setFields(Arrays.asList(new Object[] {
            new FieldInfo("id", new JDBCType("integer", "auto_increment")),
            new FieldInfo("name", new JDBCType("varchar"), "varchar", 40, 0, false, null)}));
        Table customer = man.createTable(db, tblNew);
        assertEquals(Arrays.asList("id"), names(customer.getPks()));
        tblNew = new TableInfo("orders");
        tblNew.setFields(Arrays.asList(new Object[] {new FieldInfo("id", new JDBCType("integer"), "int", 0, 0, false, null)}));
        Table orders = man.createTable(db, tblNew);
        // orders has no key until updatePks makes its only field, id, the primary key.
        man.updatePks(orders, orders.getFields());
        assertEquals(Arrays.asList("id"), names(orders.getPks()));

        man.createField(orders, new FieldInfo("customer_id", new JDBCType("integer"), "int", 0, 0, true, null));
        Field note = man.createField(orders, new FieldInfo("note", new JDBCType("varchar"), "varchar", 300, 0, true, null));
        // A varchar of 300 is created with native type TEXT.
        assertEquals("TEXT", note.getNativeType());
        // The field is renamed from note to remark and then deleted; afterwards neither name
        // resolves and the fields are back to id and customer_id.
        man.updateField(note, "remark");
        assertNotNull(orders.getField("remark"));
        man.deleteField(orders.getField("remark"));
        assertEquals(Arrays.asList("id", "customer_id"), names(orders.getFields()));
        assertNull(orders.getField("note"));
        assertNull(orders.getField("remark"));

        Index ix = man.createIndex(customer, new IndexInfo("ix_name",
            Arrays.asList(new Object[] {customer.getField("name")}), customer, true, 0, 0, true, 0));
        assertEquals(Arrays.asList("name"), names(ix.getIndexedFields()));
        man.deleteIndex(ix);
        // Only the primary key's index remains.
        assertEquals(Arrays.asList("PRIMARY"), names(customer.getIndexes()));
        assertNull(customer.getIndex("ix_name"));

        FK fk = man.createFK(orders, orders.getField("customer_id"), customer.getField("id"), "fk_customer");
        assertEquals("customer", fk.getFieldRemote().getTable().getName());
        man.deleteFK(fk);
        assertEquals(0, orders.getFks().size());
        assertNull(orders.getFk("fk_customer"));

        // After the rename, the database's table list shows purchase, still in name order.
        man.updateTable(orders, "purchase");
        assertEquals(Arrays.asList("customer", "purchase"), names(db.getTables()));
        man.deleteTable(db.getTable("purchase"));
        assertEquals(Arrays.asList("customer"), names(db.getTables()));
        // Once dropped, the database no longer resolves on the server.
        man.deleteDB(db);
        assertNull(srv.getDb("r4j_sql_schema"));
    }

    @Test
    public void runsSqlScripts() throws Exception
    {
        Connection conn = pool.getConnection();
        Statement stmt = conn.createStatement();
        try
        {
            // Five statements follow a comment line. The results map holds each statement's text,
            // without its ';', against its result.
            Map mapResults = SQLProcessor.getInstance().processQueries(stmt,
                "-- a note table\n"
                + "create database r4j_sql_script;\n"
                + "create table r4j_sql_script.note (id int);\n"
                + "insert into r4j_sql_script.note values (7);\n"
                + "select id from r4j_sql_script.note;\n"
                + "select count(*) from r4j_sql_script.note;\n");
            // One entry for each of the five statements.
            assertEquals(5, mapResults.size());
            // An update gives its row count as an Integer, and a select gives its ResultSet.
            assertEquals(Integer.valueOf(1), mapResults.get("insert into r4j_sql_script.note values (7)"));
            ResultSet rs = (ResultSet) mapResults.get("select id from r4j_sql_script.note");
            assertTrue(rs.next());
            assertEquals(7, rs.getInt(1));
            // pieces split on ';' keep their blanks: still a select, and a blank tail runs nothing
            mapResults = SQLProcessor.getInstance().processQueries(stmt,
                SQLGeneratorUtil.breakInQueries("insert into r4j_sql_script.note values (8);\nselect max(id) from r4j_sql_script.note;\n", ';'));
            // The pieces are "insert ... (8)", "\nselect max(id) ..." and "\n"; only the first two
            // give entries.
            assertEquals(2, mapResults.size());
            rs = (ResultSet) mapResults.get("\nselect max(id) from r4j_sql_script.note");
            assertTrue(rs.next());
            assertEquals(8, rs.getInt(1));
        }
        finally
        {
            // The drop runs in finally so the database goes even when an assertion fails; its
            // result is checked only after the statement and connection are closed.
            Map mapResults = SQLProcessor.getInstance().processQueries(stmt,
                SQLGeneratorUtil.breakInQueries("drop database r4j_sql_script", ';'));
            stmt.close();
            conn.close();
            assertTrue(mapResults.get("drop database r4j_sql_script") instanceof Integer);
        }
    }
}
