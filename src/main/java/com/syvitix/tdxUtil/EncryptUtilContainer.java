/*
 * Lazily created singleton registry that maps integer keys to string encryptors; callers register
 * implementations and later fetch them by key, getting null for a key that is not registered.
 */
package com.syvitix.tdxUtil;

import android.util.SparseArray;

public class EncryptUtilContainer {
	
	public interface EncryptUtil{
		String encrypt(String str);
	}
	
	private static EncryptUtilContainer mfactory;
	private SparseArray<EncryptUtil> encryptUtils;
	
	public static EncryptUtilContainer getInstance(){
		if(mfactory == null){
			mfactory = new EncryptUtilContainer();
		}
		return mfactory;
	}
	
	private EncryptUtilContainer(){
		encryptUtils = new SparseArray<EncryptUtil>();
	}
	
	public EncryptUtil getEncryptUtil(int key){		
		return encryptUtils.get(key);
	}
	
	/**
	 * The first registration for a key wins and a later add with the same key is ignored, so to
	 * replace one, remove it first.
	 */
	public void addEncryptUtil(int key,EncryptUtil encryptUtil){		
		if(encryptUtils.get(key) == null){
			encryptUtils.put(key, encryptUtil);
		}	
	}
	
	public void removeEncryptUtil(int key){		
		encryptUtils.remove(key);
	}
}
