/*
 * Kinds of bean; Photo and UserCredits pass theirs to BaseBean's constructor.
 */
package com.ixletro.bean;

public enum BeanType
{
	
	News,Photo,UserCredits
}
