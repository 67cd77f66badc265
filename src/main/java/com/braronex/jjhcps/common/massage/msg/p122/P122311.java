/*
 * Encodes and decodes a list of Sym entries, each a symbol id with a list of short column codes.
 * Both directions use the same layout: a short entry count, then per entry an int id, a short
 * column count and that many shorts. Reading always replaces syms with a fresh list, while writing
 * tolerates a null list or a null column list by emitting a zero count.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.List;

/**
 * 证券代码及其对应的字段列表
 */
public class P122311 extends BaseJjhField {

    private List<Sym> syms;

    @Override
    public int id() {
        return 122311;
    }

    @Override
    protected void readCommandBody() {
        syms = new ArrayList<>();
        int size = this.readShort();
        for (int i = 0; i < size; i++) {
            Sym sym = new Sym();
            syms.add(sym);
            sym.setSymbolId(this.readInt());
            // A non-positive column count leaves the entry's column list empty rather than null,
            // because Sym starts with an empty ArrayList.
            int colSize = this.readShort();
            for (int j = 0; j < colSize; j++) {
                sym.addColumn(this.readShort());
            }
        }
    }

    @Override
    protected void writeCommandBody() {
        this.writeShort(syms == null ? (short) 0 : (short) syms.size());
        if (syms != null && syms.size() > 0) {
            for (Sym sym : syms) {
                this.writeInt(sym.getSymbolId());
                this.writeShort(sym.getColumnList() == null ? (short) 0 : (short) sym.getColumnList().size());
                if (sym.getColumnList() != null && sym.getColumnList().size() > 0) {
                    for (Short col : sym.getColumnList()) {
                        this.writeShort(col);
                    }
                }
            }
        }
    }

    public List<Sym> getSyms() {
        return syms;
    }

    public void setSyms(List<Sym> syms) {
        this.syms = syms;
    }

    public static class Sym {
        private Integer symbolId;
        /**
         * Starts non-null so addColumn works on fresh instances; setColumnList can still replace
         * it with null, which writeCommandBody guards against.
         */
        private List<Short> columnList = new ArrayList<>();

        public Integer getSymbolId() {
            return symbolId;
        }

        public void setSymbolId(Integer symbolId) {
            this.symbolId = symbolId;
        }

        public List<Short> getColumnList() {
            return columnList;
        }

        public void setColumnList(List<Short> columnList) {
            this.columnList = columnList;
        }

        public void addColumn(Short col) {
            this.columnList.add(col);
        }
    }

}
