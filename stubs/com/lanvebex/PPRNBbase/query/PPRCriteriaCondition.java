package com.lanvebex.PPRNBbase.query;

/**
 * Stand-in for the host: one condition of a query, an attribute, an operator ("=" or "LIKE") and an
 * operand.
 */
public class PPRCriteriaCondition
{
	private final String _attribute;
	private final String _operator;
	private final String _operand;

	public PPRCriteriaCondition(String attribute, String operator, String operand)
	{
		_attribute = attribute;
		_operator = operator;
		_operand = operand;
	}

	public String getAttribute()
	{
		return _attribute;
	}

	public String getOperator()
	{
		return _operator;
	}

	public String getOperand()
	{
		return _operand;
	}
}
