/*
 * Splits totalItems into pages of perSize items, tracks which page (currentSend, counted from 1)
 * is being sent, and derives that page's zero-based item range and a position marker. The
 * constructor fixes sendCounts. Callers then set currentSend and read getChain, getStartItem and
 * getEndItem, each of which recomputes its result from currentSend.
 */
package com.bradalin.cornu.common.online;

public class CornuChain {
	public static final int DEFAULT_PER_SIZE = 20;
	//总条数
	private int totalItems = 0;
	//总发送次数
	private int sendCounts = 0;
	//单屏条数
	private int perSize = 30;
	
	//当前发送次数
	private int currentSend = 1;
	
	//由currentSend生成，不可外设
	private int startItem;
	//由currentSend生成，不可外设
	private int endItem;
	
	public CornuChain(int totalItems){
		this(totalItems, DEFAULT_PER_SIZE);
	}
	
	public CornuChain(int totalItems, int perSize){				
		this.perSize = perSize;
		this.totalItems = totalItems;//总条数
		// Ceiling division: 45 items at 20 per page gives 45/20+1 = 3 sends. A perSize of 0 throws
		// ArithmeticException here.
		sendCounts =  totalItems % perSize > 0?totalItems / perSize + 1:totalItems / perSize;//总发送次数
		
	    // Zero items still counts as one send, so getChain gives 'S'.
	    if(totalItems == 0){
	    	sendCounts = 1;
	    }

		currentSend = 1;//设置为第一次发送。
		
	}
	
	public byte getChain(){		
		byte b;
		// 'S' means a single send, 'F' the first of several, 'L' the last and 'C' one in between.
		// A currentSend beyond sendCounts throws.
		if(sendCounts==1){
			b = 'S';
		}else if(currentSend == 1){
			b = 'F';
		}else if(currentSend == sendCounts){
			b = 'L';
		}else if(currentSend>=1 && currentSend <= sendCounts){
			b = 'C';
		}else{
			throw new IllegalStateException("状态非法，currentSend=" + currentSend);
		}
		
		return b;
		
	}
	
	public int getStartItem()
    {
        startItem = (currentSend - 1) * perSize;
        return startItem;
    }

	/**
	 * 
	 * @return 返回index意义
	 */
    public int getEndItem()
    {
        endItem = currentSend * perSize;
        if (endItem >= totalItems)
        {
            endItem = totalItems;
        }
        // Returns the inclusive last index: for 45 items, page 3 spans 40 to 44. With no items it
        // returns -1.
        return endItem - 1;     //索引应为counts-1;
    }
    
    /**
     * 
     * @return 从1开始
     */
    public int getCurrentSend()
    {
        return currentSend;
    }

    public void setCurrentSend(int currentSend)
    {
    	if(currentSend<1){
    		throw new IllegalArgumentException("current error:" + currentSend);
    	}
        this.currentSend = currentSend;
    }

    public int getPerSize()
    {
        return perSize;
    }

    public void setPerSize(int perSize)
    {
        this.perSize = perSize;
    }

    public int getSendCounts()
    {
        return sendCounts;
    }

    public int getTotalItems()
    {
        return totalItems;
    }
	
}
