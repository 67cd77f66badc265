/*
 * Keeps blocked IP entries in a properties file named by the static path, one key per IP and one
 * value of the form type|start|removal, with times stored to the second. addBlackInfo(String,int)
 * checks the address shape and builds an entry that ends closeTime seconds from now. It then puts
 * the entry into the in-memory Properties and rewrites the whole file. isExistIp reloads the file
 * at most once a minute, parses the entry, and drops and persists any entry whose removal time has
 * passed. The props map and lastReloadTime are shared state, and every file write goes through
 * storeBlackInfo.
 */
package com.braronex.phoenix.blacklist.tools;

import com.braronex.phoenix.blacklist.BlackConfig;
import com.braronex.phoenix.blacklist.BlackInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 黑名单信息存储机制
 * 
 *
 */
@Deprecated
public class BlackInfoProtector 
{
    private static final Log log = LogFactory.getLog(BlackInfoProtector.class);
	
	/**
	 * Relative name, so the file is resolved against the process working directory.
	 */
	private static String fileName = "blackinfo.pp";

    private static File propFile = new File(fileName);
   
    /**
     * Starts at 0, so the first loadProperties call always reads the file.
     */
    private long lastReloadTime;       // 上次加载时间
    
    private Properties props = null;    

    private BlackConfig config;

    /**
     * SimpleDateFormat instances are not thread-safe, so every use of this shared one is wrapped
     * in synchronized (SECOND).
     */
    private static final SimpleDateFormat SECOND =
        getFormat("yyyy-MM-dd HH-mm-ss");

	public BlackInfoProtector(BlackConfig config)
    {
        // Loads before config is assigned, and the load needs no config.
        this.loadProperties();
		this.config = config;
	}
	
	public BlackConfig getConfig() 
	{
		return config;
	}
	
	/**
     * 屏蔽IP信息.
     * @param ip
     */
    public void addBlackInfo(String ip,int type)
    {
    	if(ip != null)
    	{
    		if(!ip.matches("[0-9]{0,3}\\.[0-9]{0,3}\\.[0-9]{0,3}\\.[0-9]{0,3}"))
    		{
    			System.err.println("input ip:" + ip + ", not a ip");
    		}
    		else
    		{
    			// Removal time is now plus closeTime seconds. For example, a closeTime of 600 puts
    			// removal 600000 ms after the start.
    			BlackInfo info = new BlackInfo(ip,System.currentTimeMillis(), System.currentTimeMillis()+ this.config.getCloseTime() * 1000, type);
    			this.addBlackInfo(info);
    			System.err.println("add ip:" + info);
    		}
    	}
    }
    /**
     * add the black info and store it into file.
     * @param info black info.
     */
    private void addBlackInfo(BlackInfo info)
    {
        if(this.props != null)
        {
            try
            {
                // Times are cut to whole seconds, so an entry added at 12:00:00.900 reads back
                // with a start of 12:00:00. Adding the same IP again overwrites its earlier entry.
                this.props.setProperty(info.getIp(),info.getBlackType() + "|"+getSecondStr(info.getStartTime()) 
                		+ "|" + getSecondStr(info.getRevomeTime()));
                //Do store into file.
                this.storeBlackInfo();
            }
            catch(Exception ex)
            {
                log.error("Checking last price error:",ex);
            }
        }
    }
    
	
	public boolean isExistIp(String key)
    {
		BlackInfo blackInfo = this.getBlackInfo(key);
		
		boolean exists = false;
		
		if(blackInfo != null)
		{
			//已经过了关闭时间,从灰度文件中删除.
			if(blackInfo.getRevomeTime() < System.currentTimeMillis())
			{
				this.removeBlackInfo(blackInfo);
			}
			else
			{
				exists = true;
			}
		}
        
		return exists;
    }
	
	
	/**
     * remove the specified black info.
     * @param remove black info.
     */
    private synchronized void removeBlackInfo(BlackInfo remove)
    {
        if(this.props != null)
        {
        	Object temp = this.props.remove(remove.getIp());
        	if(temp != null)
        	{
                //do store the props data.
                this.storeBlackInfo();	
        	}
        }
       
    }
    
	
	/**
	 * Field 0 is the type, and fields 1 and 2 are the start and removal times. A missing field, a
	 * bad number or an unparseable date throws inside the try and yields null. isExistIp then
	 * reports absent but leaves the entry in place.
	 */
	private synchronized BlackInfo getBlackInfo(String key)
    {
		//1.重新加载属性信息.
		this.loadProperties();
		BlackInfo result = null;
		String last = this.props.getProperty(key);
		
        if(last == null)
        {
            return result;
        }
        else
        {
            try
            {
            	System.err.println(last);
            	String[] infos = last.split("\\|");
            	result = new BlackInfo(key,getSecondDate(infos[1]).getTime(),getSecondDate(infos[2]).getTime(),Integer.parseInt(infos[0]));
            }
            catch(Exception ex)
            {
            	// 格式错误时返回null
            }
            
            return result;
        }
    }
    
    /**
     * store a copy of the properties into file.
     */
    public synchronized void storeBlackInfo()
    {
        // Stores a clone so the file is written from a snapshot of the map rather than from the
        // live instance.
        this.storeProperties((Properties)props.clone());
    }
    
    /**
     * load properties file.
     */
    private synchronized void loadProperties()
    {
        // Throttles rereads to one per 60 s, so changes made to the file by others are seen only
        // after that gap.
        if ((System.currentTimeMillis() - this.lastReloadTime) >= 60 * 1000L)
        {
            BufferedInputStream bis = null;

            try
            {
                // The map is replaced before reading, so entries dropped from the file disappear.
                // On a failed load the map stays empty.
                this.props = new Properties();

                if(!new File(fileName).exists())
                {
                	propFile = new File(fileName);
                	if(!propFile.canRead())
                	{
                		// Creating an empty file on first use keeps the FileInputStream below from
                		// failing.
                		propFile.createNewFile();
                	}
                }

                bis = new BufferedInputStream(new FileInputStream(propFile));
                this.props.load(bis);
                
                if (log.isDebugEnabled())
                {
                    log.debug("Load PPFile: " + propFile.getAbsolutePath() + " successfully......");
                }
            }
            catch (Exception ex)
            {
                log.error("Load file: " + propFile.getAbsolutePath() + " error.", ex);
            }
            finally
            {
                // The timestamp is set even after a failed load, so the next attempt waits another
                // 60 s.
                this.lastReloadTime = System.currentTimeMillis();

                if (bis != null)
                {
                    try
                    {
                        bis.close();
                    }
                    catch (IOException iex)
                    {
                        // Ignore
                    }
                }
            }
        }
    }
    
    /**
     * store properties file.
     */
    private synchronized void storeProperties(Properties prop)
    {
        BufferedOutputStream bos = null;

        try
        {
            // Opened with append false, so every store rewrites the full file, with its absolute
            // path as the header comment.
            bos = new BufferedOutputStream(new FileOutputStream(propFile, false));
            prop.store(bos, propFile.getAbsolutePath());
        }
        catch (Exception ex)
        {
            log.error("Store file: " + propFile.getAbsolutePath() + " error.", ex);
        }
        finally
        {
            if (bos != null)
            {
                try
                {
                    bos.close();
                }
                catch (IOException iex)
                {
                    // Ignore
                }
            }
        }
    }
    
    private static String getSecondStr(long date)
    {
        return getSecondOnlyStr(new Date(date));
    }
    
    private static Date getSecondDate(String dateStr)
    {
        synchronized (SECOND)
        {
            return getDate(dateStr, SECOND);
        }
    }
    
    private static String getSecondOnlyStr(Date date)
    {
        synchronized (SECOND)
        {
            return getStr(date, SECOND);
        }
    }
    
    /**
     * getStr.
     * @param date Date.
     * @param format SimpleDateFormat.
     * @return String
     */
    private static String getStr(Date date, SimpleDateFormat format)
    {
        return (date == null) ? "" : format.format(date);
    }

    /**
     * getFormat.
     * @param format String
     * @return SimpleDateFormat
     */
    private static SimpleDateFormat getFormat(String format)
    {
        return new SimpleDateFormat(format);
    }
    
    private static Date getDate(String dateStr, SimpleDateFormat format)
    {
        Date date = null;

        // A null or empty string, or a parse failure, returns null.
        if (!"".equals(dateStr) && (dateStr != null))
        {
            try
            {
                date = format.parse(dateStr);
            }
            catch (ParseException pex)
            {
            	log.error("format yyyy-MM-dd HH:mm:ss error:",pex);
            }
        }

        return date;
    }

    
}
