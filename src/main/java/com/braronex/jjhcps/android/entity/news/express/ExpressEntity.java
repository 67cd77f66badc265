/*
 * Wrapper for the news-flash list reply. Its data part holds the page size and the entries, and
 * both classes are serializable with fixed version ids.
 */
package com.braronex.jjhcps.android.entity.news.express;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 快讯列表应答：data 中为每页条数和快讯列表
 */
public class ExpressEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private ExpressData data;

	public ExpressData getData() {
		return data;
	}

	public void setData(ExpressData data) {
		this.data = data;
	}

	public static class ExpressData implements Serializable {

		private static final long serialVersionUID = 1L;

		/** 每页条数 **/
		private int pageSize;
		/** 快讯列表 **/
		private List<ExpressChildEntity> result = new ArrayList<ExpressChildEntity>();

		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		/**
		 * The list starts empty, but setResult accepts any value, including null.
		 */
		public List<ExpressChildEntity> getResult() {
			return result;
		}

		public void setResult(List<ExpressChildEntity> result) {
			this.result = result;
		}
	}
}
