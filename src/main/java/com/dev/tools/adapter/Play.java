/*
 * Holds one bet line of a ticket. The constructor fills the display fields (lottery name, type,
 * play, amount) plus lottery, status, checkId and betId, and the other fields stay 0 or null until
 * their setters run. The detail adapter reads checkId as the selection flag and upper-cases type
 * to spot REV lines. clone gives a field-by-field copy.
 */
package com.dev.tools.adapter;

public class Play implements Cloneable
{

	private String
			lottery_name,
			type,
			play,
			lotteryShort,
			lotteryClose;

	private int
			betId,
			status,
			checkId,
			lottery,
			checkId_row,
			amount,
			customerAccumulated,
			lineNumber,
			reventadoId,
			reventadoItemId,
			reventadoLineId,
			addTime;

	public Play(String lottery_name, String type, String play, int amount, int lottery, int status, int checkId, int betId)
	{
		this.lottery_name = lottery_name;
		this.type = type;
		this.play = play;
		this.amount = amount;
		this.lottery = lottery;
		this.status = status;
		this.checkId = checkId;
		this.betId = betId;
	}

	public int getReventadoId()
	{
		return reventadoId;
	}

	public void setReventadoId(int reventadoId)
	{
		this.reventadoId = reventadoId;
	}

	public int getReventadoItemId()
	{
		return reventadoItemId;
	}

	public void setReventadoItemId(int reventadoItemId)
	{
		this.reventadoItemId = reventadoItemId;
	}

	public int getReventadoLineId()
	{
		return reventadoLineId;
	}

	public void setReventadoLineId(int reventadoLineId)
	{
		this.reventadoLineId = reventadoLineId;
	}

	public int getbetId()
	{
		return betId;
	}

	public void setbetId(int betId)
	{
		this.betId = betId;
	}

	public int getCustomerAccumulated()
	{
		return customerAccumulated;
	}

	public void setCustomerAccumulated(int customerAccumulated)
	{
		this.customerAccumulated = customerAccumulated;
	}

	public int getLineNumber()
	{
		return lineNumber;
	}

	public void setLineNumber(int lineNumber)
	{
		this.lineNumber = lineNumber;
	}

	public String getlottery_name()
	{
		return lottery_name;
	}

	/**
	 * Sets lottery_name from the argument named type.
	 */
	public void setlottery_name(String type)
	{
		this.lottery_name = type;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public int getLottery()
	{
		return lottery;
	}

	public void setLottery(int lottery)
	{
		this.lottery = lottery;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public int getcheckId()
	{
		return checkId;
	}

	/**
	 * The detail adapter treats 1 as checked and any other value as unchecked when drawing and
	 * counting.
	 */
	public void setcheckId(int checkId)
	{
		this.checkId = checkId;
	}

	public int getcheckId_row()
	{
		return checkId_row;
	}

	public void setcheckId_row(int checkId_row)
	{
		this.checkId_row = checkId_row;
	}

	public String getPlay()
	{
		return play;
	}

	public void setPlay(String play)
	{
		this.play = play;
	}

	public int getAmount()
	{
		return amount;
	}

	public void setAmount(int amount)
	{
		this.amount = amount;
	}

	public String getlotteryShort()
	{
		return lotteryShort;
	}

	public void setlotteryShort(String lotteryShort)
	{
		this.lotteryShort = lotteryShort;
	}

	public String getlotteryClose()
	{
		return lotteryClose;
	}

	public void setlotteryClose(String lotteryClose)
	{
		this.lotteryClose = lotteryClose;
	}

	public int getaddTime()
	{
		return addTime;
	}

	public void setaddTime(int addTime)
	{
		this.addTime = addTime;
	}

	/**
	 * Every field is an int or a String, so the copy from super.clone can be changed without
	 * touching the original. Since the class implements Cloneable, the catch that would return
	 * null does not run for Play.
	 */
	@Override
	public Play clone()
	{
		Play play = null;
		try
		{
			play = (Play) super.clone();
		} catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		return play;
	}
}
