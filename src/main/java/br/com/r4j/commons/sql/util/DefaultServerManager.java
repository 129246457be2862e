package br.com.r4j.commons.sql.util;

import br.com.r4j.commons.sql.DB;
import br.com.r4j.commons.sql.DBManager;
import br.com.r4j.commons.sql.FK;
import br.com.r4j.commons.sql.FKManager;
import br.com.r4j.commons.sql.Field;
import br.com.r4j.commons.sql.FieldManager;
import br.com.r4j.commons.sql.Index;
import br.com.r4j.commons.sql.IndexManager;
import br.com.r4j.commons.sql.Server;
import br.com.r4j.commons.sql.ServerDescriptor;
import br.com.r4j.commons.sql.ServerManager;
import br.com.r4j.commons.sql.Table;
import br.com.r4j.commons.sql.TableManager;
import br.com.r4j.jdbc.ConnectionPool;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * This is the default implementation for methods of the ServerManager interface.
 *  
 */

public abstract class DefaultServerManager implements ServerManager, Serializable 
{

	/***************************************************************************
	 * Members
	 *  
	 ***************************************************************************
	 */

	private static Log log = LogFactory.getLog(DefaultServerManager.class.getName());

	protected ConnectionPool connPool = null;

	/**
	 * One connection is taken from the pool on first use and kept for every later call; only
	 * close() releases it.
	 */
	protected Connection conn = null;
	private ServerDescriptor desc = null;


	/***************************************************************************
	 * Constructors
	 *  
	 ***************************************************************************
	 */
	public DefaultServerManager(ConnectionPool connp, ServerDescriptor desc) {
		this.connPool = connp;
		this.desc = desc;
	}

	/***************************************************************************
	 * Setters
	 *  
	 ***************************************************************************
	 */

	public void close() throws SQLException {
		// Closes the shared connection but leaves the field set, so a later call reuses the closed
		// connection instead of taking a new one.
		if (conn != null)  conn.close();
	}

	/***************************************************************************
	 *Getters
	 *  
	 ***************************************************************************
	 */

	public abstract Server getServer(); // This has to be implemented by child classes.
									
	/***************************************************************************
	 *Default implementation of SQL functionality
	 *  
	 ***************************************************************************
	 */

	/**
	 * This is not default.  It is just a blank function.  It is useful to overwrite it only if you can save up, update and delete this object.
	 */
	protected void childCountChanged(Server srv) throws SQLException {
	}

	protected void dbUpdated(DB db) throws SQLException {
	}

	/**
	 * This is not default.  It is just a blank function.  It is useful to overwrite it only if you can save up, update and delete this object.
	 */
	protected void childCountChanged(DB db) throws SQLException {
	}

	/**
	 * This is not default.  It is just a blank function.  It is useful to overwrite it only if you can save up, update and delete this object.
	 */
	protected void tableUpdated(Table tbl) throws SQLException {
	}

	/**
	 * This is not default.  It is just a blank function.  It is useful to overwrite it only if you can save up, update and delete this object.
	 */
	protected void childCountChanged(Table tbl) throws SQLException {
	}

	/**
	 * This is not default.  It is just a blank function.  It is useful to overwrite it only if you can save up, update and delete this object.
	 */
	protected void fieldUpdated(Field fld) throws SQLException {
	}

	/**
	 * This function will create the DB in the server.
	 */
	public DB createDB(String strName) throws SQLException {
		// The name is lowercased before the DB is built, so "Sales" is created and then looked up
		// as "sales".
		return this.createDB(new DBInfo(strName.toLowerCase()));
	}

	/**
	 * This function will create the DB in the server.
	 */
	public DB createDB(DB db) throws SQLException {
		Statement stmt = null;
		try {
			// The connection is taken lazily, so a manager that never runs SQL never takes one
			// from the pool.
			if (this.conn == null) {
				this.conn = this.connPool.getConnection();
			}

			stmt = this.conn.createStatement();
			DBManager man = this.desc.getDBManager();
			// The SQL text comes from the descriptor's DB manager, so its dialect follows the
			// server descriptor.
			stmt.execute(man.getCreateDBSQL(this.getServer(), db));
			// The hook runs only after the statement succeeds, so subclasses can refresh their
			// cached children before the new DB is looked up.
			this.childCountChanged(this.getServer());
			// The DB returned is the one the server reports after the refresh, not the object
			// passed in, and can be null if the server lists it under another name.
			return this.getServer().getDb(db.getName());
		} catch (SQLException e) {
			// SQL errors pass through unchanged; the finally block still closes the statement.
			throw e;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * This function will delete the DB in the server.
	 */
	public void deleteDB(DB db) throws SQLException {
		Statement stmt = null;
		try {
			if (this.conn == null) {
				this.conn = this.connPool.getConnection();
			}

			stmt = this.conn.createStatement();
			DBManager man = this.desc.getDBManager();
			stmt.execute(man.getDeleteDBSQL(db));
			// The hook gets the server the DB object points to, not this manager's server.
			this.childCountChanged(db.getServer());
		} catch (SQLException e) {
			throw e;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * This function will create the Table in the server.
	 */
	public Table createTable(DB db, Table tbl) throws SQLException {
		Statement stmt = null;
		try {
			if (this.conn == null) {
				this.conn = this.connPool.getConnection();
			}

			stmt = this.conn.createStatement();
			TableManager man = this.desc.getTableManager();
			stmt.execute(man.getCreateTableSQL(db, tbl, this.desc));
			this.childCountChanged(db);
			// The table is read back from the DB after the hook, so the result depends on the
			// subclass refreshing that DB.
			return db.getTable(tbl.getName());
		} catch (SQLException e) {
			throw e;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * This function will delete the Table in the server.
	 */
	public void deleteTable(Table tbl) throws SQLException {
		Statement stmt = null;
		try {
			if (this.conn == null) {
				this.conn = this.connPool.getConnection();
			}

			stmt = this.conn.createStatement();
			TableManager man = this.desc.getTableManager();
			stmt.execute(man.getDeleteTableSQL(tbl));
			this.childCountChanged(tbl.getDb());
		} catch (SQLException e) {
			throw e;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * This function will update the Table in the server.
	 */
	public void updateTable(Table tbl) throws SQLException {
		Statement stmt = null;
		try {
			if (this.conn == null) {
				this.conn = this.connPool.getConnection();
			}

			stmt = this.conn.createStatement();
			TableManager man = this.desc.getTableManager();
			// Passing the table's current name as the new name lets the same SQL builder be used
			// when nothing is renamed.
			stmt.execute(man.getUpdateTableSQL(tbl, tbl.getName()));
			this.tableUpdated(tbl);
		} catch (SQLException e) {
			throw e;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * This function will update the Table in the server.
	 */
	public void updateTable(Table tbl, String strTableNewName) throws SQLException {
		Statement stmt = null;
		try {
			if (this.conn == null) {
				this.conn = this.connPool.getConnection();
			}

			stmt = this.conn.createStatement();
			TableManager man = this.desc.getTableManager();
			stmt.execute(man.getUpdateTableSQL(tbl, strTableNewName));
			// The hook gets the table object as it was before the rename, still holding the old
			// name.
			this.tableUpdated(tbl);
		} catch (SQLException e) {
			throw e;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * This function will update the Table in the server.
	 */
	public void updatePks(Table tbl, List listPks) throws SQLException {
		Statement stmt = null;
		try {
			if (this.conn == null) {
				this.conn = this.connPool.getConnection();
			}

			stmt = this.conn.createStatement();
			TableManager man = this.desc.getTableManager();
			stmt.execute(man.getPKsSQL(tbl, listPks));
			this.tableUpdated(tbl);
		} catch (SQLException e) {
			throw e;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * This function will create the Field in the server.
	 */
	public Field createField(Table tbl, Field fld) throws SQLException {
		Statement stmt = null;
		try {
			if (this.conn == null) {
				this.conn = this.connPool.getConnection();
			}

			stmt = this.conn.createStatement();
			// The field manager is chosen from the field's JDBC type, so each type can produce its
			// own column SQL.
			FieldManager man = this.desc.getFieldManagerForJDBCType(fld.getType());
			stmt.execute(man.getCreateFieldSQL(tbl, fld));
			this.childCountChanged(tbl);
			return tbl.getField(fld.getName());
		} catch (SQLException e) {
			throw e;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * This function will update the Field in the server.
	 */
	public void updateField(Field fld) throws SQLException {
		Statement stmt = null;
		try {
			if (this.conn == null) {
				this.conn = this.connPool.getConnection();
			}

			stmt = this.conn.createStatement();
			FieldManager man = this.desc.getFieldManagerForJDBCType(fld.getType());
			// The field's own name is passed as the new name, so the column is altered in place.
			stmt.execute(man.getUpdateFieldSQL(fld, fld.getName()));
			this.fieldUpdated(fld);
		} catch (SQLException e) {
			throw e;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * This function will update the Field in the server.
	 */
	public void updateField(Field fld, String strFieldNewName) throws SQLException {
		Statement stmt = null;
		try {
			if (this.conn == null) {
				this.conn = this.connPool.getConnection();
			}

			stmt = this.conn.createStatement();
			FieldManager man = this.desc.getFieldManagerForJDBCType(fld.getType());
			stmt.execute(man.getUpdateFieldSQL(fld, strFieldNewName));
			// The hook gets the field as it was before the rename, still holding the old name.
			this.fieldUpdated(fld);
		} catch (SQLException e) {
			throw e;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * This function will delete the Field in the server.
	 */
	public void deleteField(Field fld) throws SQLException {
		Statement stmt = null;
		try {
			if (this.conn == null) {
				this.conn = this.connPool.getConnection();
			}

			stmt = this.conn.createStatement();
			FieldManager man = this.desc.getFieldManagerForJDBCType(fld.getType());
			stmt.execute(man.getDeleteFieldSQL(fld));
			this.childCountChanged(fld.getTable());
		} catch (SQLException e) {
			throw e;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * This function will create the Index in the server.
	 */
	public Index createIndex(Table tbl, Index indx) throws SQLException {
		Statement stmt = null;
		try {
			if (this.conn == null) {
				this.conn = this.connPool.getConnection();
			}

			stmt = this.conn.createStatement();
			// The index manager is chosen per index, so different index kinds can produce
			// different SQL.
			IndexManager man = this.desc.getIndexManagerForIndex(indx);
			stmt.execute(man.getCreateIndexSQL(indx));
			log.debug("createIndex:tbl.getName() = " + tbl.getName());
			this.childCountChanged(tbl);
			return tbl.getIndex(indx.getName());
		} catch (SQLException e) {
			throw e;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * This function will delete the Index in the server.
	 */
	public void deleteIndex(Index indx) throws SQLException {
		Statement stmt = null;
		try {
			if (this.conn == null) {
				this.conn = this.connPool.getConnection();
			}

			stmt = this.conn.createStatement();
			IndexManager man = this.desc.getIndexManagerForIndex(indx);
			stmt.execute(man.getDeleteIndexSQL(indx));
			this.childCountChanged(indx.getTable());
		} catch (SQLException e) {
			throw e;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * This function will create the FK in the server.
	 */
	public FK createFK(Table tbl, Field fldLocal, Field fldRemote, String strName) throws SQLException {
		// The FK object is built here only to produce the SQL and look up the name; the object
		// returned is read back from the table.
		FK fk = new FKInfo(strName, fldLocal, fldRemote, tbl);
		Statement stmt = null;
		try {
			if (this.conn == null) {
				this.conn = this.connPool.getConnection();
			}

			stmt = this.conn.createStatement();
			FKManager man = this.desc.getFKManager();
			stmt.execute(man.getCreateFKSQL(fk));
			this.childCountChanged(fk.getTable());
			return tbl.getFk(fk.getName());
		} catch (SQLException e) {
			throw e;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * This function will create the FK in the server.
	 */
	public FK createFK(Table tbl, FK fk) throws SQLException {
		Statement stmt = null;
		try {
			if (this.conn == null) {
				this.conn = this.connPool.getConnection();
			}

			stmt = this.conn.createStatement();
			FKManager man = this.desc.getFKManager();
			stmt.execute(man.getCreateFKSQL(fk));
			this.childCountChanged(fk.getTable());
			return tbl.getFk(fk.getName());
		} catch (SQLException e) {
			throw e;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * This function will delete the FK in the server.
	 */
	public void deleteFK(FK fk) throws SQLException {
		Statement stmt = null;
		try {
			if (this.conn == null) {
				this.conn = this.connPool.getConnection();
			}

			stmt = this.conn.createStatement();
			FKManager man = this.desc.getFKManager();
			stmt.execute(man.getDeleteFKSQL(fk));
			this.childCountChanged(fk.getTable());
		} catch (SQLException e) {
			throw e;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
			}
		}
	}

	
	/**
	 * Returns a new pooled connection apart from the shared one; the parameters are ignored and
	 * the caller must close it.
	 */
	public Connection getConnection(HashMap mapParameters) throws SQLException {
		return this.connPool.getConnection();
	}
	
	
	/**
	 * This function will return a connection to an specific database.  
	 */
	public Connection getConnection(DB db, HashMap mapParameters) throws SQLException {
		
		// The catalog is set to the DB name, so later statements on this connection run against
		// that database.
		Connection connTmp = this.connPool.getConnection();
		connTmp.setCatalog(db.getName());
		return connTmp;
	}

}// DefaultServerManager
