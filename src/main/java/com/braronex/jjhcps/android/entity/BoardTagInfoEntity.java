package com.braronex.jjhcps.android.entity;

import android.util.SparseArray;

import com.braronex.jjhcps.common.constant.JjhConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 板块首页数据实体类
 */
public class BoardTagInfoEntity {

    public int id;//板块标签ID
	
	public String name;//板块名称
	
	public JjhConstant.UiType uiType;//界面类型
	
	public List<SparseArray<Object>> products = new ArrayList<SparseArray<Object>>();
	
	public BoardTagInfoEntity()
	{
		
	}
	
	public BoardTagInfoEntity(int id,String name, JjhConstant.UiType uiType) {

		this.id = id;
		this.name = name;
		this.uiType = uiType;
	}


	/**
	 * 板块标签比较
	 * 比较id和uiType是否相同
	 */
	@Override
	public boolean equals(Object o) {
		// Entities are equal when id and uiType match, and name and products are ignored. A null
		// argument prints a message and gives false.
		boolean flag = false;
		if(null == o){
			System.err.println("请自重!");
		}else{
			BoardTagInfoEntity temp = (BoardTagInfoEntity)o;
			if(id == temp.id && uiType == temp.uiType){
				flag = true;
			}
		}
		return flag;
	}
	
}
