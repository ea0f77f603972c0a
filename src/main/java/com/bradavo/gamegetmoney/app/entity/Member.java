/*
 * Holds one user's profile as a Serializable bean: name, alias, email, share and put codes,
 * credits and install count, each read and written through its own getter and setter.
 */
package com.bradavo.gamegetmoney.app.entity;

import java.io.Serializable;

public class Member implements Serializable {
	private String ShareCode;
	private String PutCode;
	private String Email;
	private int Credits;
	/**
	 * Backs getAlias and setAlias, so the value called alias everywhere else is stored here.
	 */
	private String ID;
	private String Name;
    private int TotalInstall;
    
    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }
    
    public String getShareCode() {
        return ShareCode;
    }

    public void setShareCode(String Scode) {
        this.ShareCode = Scode;
    }
	
    public String getPutCode() {
        return PutCode;
    }

    public void setPutCode(String PutCode) {
        this.PutCode = PutCode;
    }

    public String getAlias() {
        return ID;
    }

    public void setAlias(String alias) {
        this.ID = alias;
    }
    
    public int getCredits() {
        return Credits;
    }

    public void setCredits(int credits) {
        this.Credits = credits;
    }
    
    public int getTotalInstall() {
        return TotalInstall;
    }

    public void setTotalInstall(int TTInstall) {
        this.TotalInstall = TTInstall;
    }

    /**
     * Sets every field except PutCode, which stays null until setPutCode is called.
     */
    public Member(String name, String alias, String Email, String ShareCode, int credits, int Totalinstall) {
        this.ShareCode = ShareCode;
        this.Credits = credits;
        this.Email = Email;
        this.Name = name;
        this.ID = alias;
        this.TotalInstall = Totalinstall;
    }

    /**
     * Leaves strings null and counts zero; Database.getUser fills in only the name and alias.
     */
    public Member() {
    }
}
