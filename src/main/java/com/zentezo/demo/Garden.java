/*
 * Turns a numeric index into a fixed paycode and orders one unit of it through the shared static
 * MMPay.mmPay, so outcomes reach whatever callback that instance holds. MMPay.mmPay must be
 * non-null before an index that orders arrives, or doOrder throws NullPointerException.
 */
package com.zentezo.demo;

public class Garden {
	/**
	 * Indexes outside 1 to 13 match no branch and do nothing. Indexes 10 and 11 reach empty
	 * handlers, so only 11 indexes place orders.
	 */
	public static void doOrderbyIndex(int which){
		if(which==1){
			handle1();
		}else if(which==2){			
			handle2();
		}else if(which==3){	
			handle3();
			
		}else if(which==4){			
			handle4();						
		}else if(which==5){			
			handle5();						
		}else if(which==6){			
			handle6();
			
			
		}else if(which==7){		
			handle7();
			
		}else if(which==8){			
			handle8();						
		}else if(which==9){			
			handle9();
			
		}else if(which==10){		
			handle10();
		}else if(which==11){
			handle11();
		}else if(which==12){		
			handle12();			
		}else if(which==13){			
			handle13();						
		}		
			
	}
	private static void handle1()
	{
		String paycode = "30000897594705";
		MMPay.mmPay.doOrder(paycode, 1);
	}
	private static void handle2()
	{
		String paycode = "30000897594706";
		MMPay.mmPay.doOrder(paycode, 1);
	}
	private static void handle3()
	{
		String paycode = "30000897594707";
		MMPay.mmPay.doOrder(paycode, 1);
	}
	private static void handle4()
	{
		String paycode = "30000897594708";
		MMPay.mmPay.doOrder(paycode, 1);
	}
	private static void handle5()
	{
		String paycode = "30000897594709";
		MMPay.mmPay.doOrder(paycode, 1);
	}
	private static void handle6()
	{
		String paycode = "30000897594710";
		MMPay.mmPay.doOrder(paycode, 1);
	}
	private static void handle7()
	{
		// Paycodes don't follow index order: indexes 7 to 9 use the codes ending 02 to 04, 13 uses
		// 01, 1 to 6 use 05 to 10, and 12 uses 11.
		String paycode = "30000897594702";
		MMPay.mmPay.doOrder(paycode, 1);
	}
	private static void handle8()
	{
		String paycode = "30000897594703";
		MMPay.mmPay.doOrder(paycode, 1);
	}
	private static void handle9()
	{
		String paycode = "30000897594704";
		MMPay.mmPay.doOrder(paycode, 1);
	}
	// Index 10 places no order
	private static void handle10()
	{
	}
	// Index 11 places no order
	private static void handle11()
	{
	}
	private static void handle12()
	{
		String paycode = "30000897594711";
		MMPay.mmPay.doOrder(paycode, 1);
	}
	private static void handle13()
	{
		String paycode = "30000897594701";
		MMPay.mmPay.doOrder(paycode, 1);
	}
	

}
