package br.com.r4j.commons.sql;

import java.sql.SQLException;
import java.util.List;

/**
 * Uma tabela em um banco de dados.
 */
public interface Table extends DBObject

{
    /**
     * Obt?m uma lista com todos os campos desta tabela.
     * @return A lista de campos (cont?m instancias
     *         de DBObject tipo Field).
     * @throws SQLException Se houver um erro nos metadados da tabela.
     */
    List getFields() throws SQLException;
    /**
     * Obt?m uma lista com todos os campos do prim?rio
     * desta tabela.
     * @return A lista de campos (cont?m instancias
     *         de DBObject tipo Field). Se n?o houver
     *         chaves prim?rios definidas, ser? uma lista
     *         vazia (n?o nula).
     * @throws SQLException Se houver um erro nos
     *                      metadados da tabela.
     */
    List getPks() throws SQLException;
    /**
     * Obt?m uma lista com todas as chaves estrangeiras
     * desta tabela.
     * @return A lista de chaves estrangeiras
     *         (cont?m instancias de DBObject
     *         tipo ForeignKey).
     * @throws SQLException Se houver um erro nos
     *                      metadados da tabela.
     */
    List getFks() throws SQLException;
    /**
     * Obt?m uma lista com todos ?ndices
     * desta tabela.
     * @return A lista de ?ndices (cont?m instancias
     *         de DBObject tipo Index).
     * @throws SQLException Se houver um erro nos
     *                      metadados da tabela.
     */
    List getIndexes() throws SQLException;
    /**
     * Obt?m o campo especificado por strFieldName
     * na tabela.
     * @param strFieldName O nome do campo solicitado.
     * @return O DBObject tipo Field solicitado.
     * @throws SQLException Se houver um erro nos
     *                      metadados da tabela.
     */
    Field getField(String strFieldName) throws SQLException;
    /**
     * Obt?m a chave estrangeira especificada por
     * strFKName na tabela.
     * @param strFKName O nome de FK solicitada.
     * @return O DBObject tipo ForeignKey solicitado.
     * @throws SQLException Se houver um erro nos
     *                      metadados da tabela.
     */
    FK getFk(String strFKName) throws SQLException;
    /**
     * Obt?m o ?ndice especificado por
     * strIndexName na tabela.
     * @param strIndexName O nome do ?ndice solicitado.
     * @return O DBObject tipo Index solicitado.
     * @throws SQLException Se houver um erro nos
     *                      metadados da tabela.
     */
    Index getIndex(String strIndexName) throws SQLException;
    /**
     * Obt?m o banco de dados desta tabela.
     * @return O DBObject tipo DB que guarda esta tabela.
     */
    DB getDb();
    /**
     * Obt?m uma representa??o String desta tabela.
     * @return A String definindo a tabela.
     */
    String toString();
}
