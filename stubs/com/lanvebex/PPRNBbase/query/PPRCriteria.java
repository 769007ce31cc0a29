package com.lanvebex.PPRNBbase.query;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host: a query on the objects of one type of a PLM domain (the adapter). Its
 * conditions must all hold, or any of them when the multi-operator is "OR".
 */
public class PPRCriteria
{
	private final List<PPRCriteriaCondition> _conditions;
	private String _adapter;
	private String _environment;
	private String _typeName;
	private String _multiOperator = "AND";
	private boolean _caseSensitive = true;

	public PPRCriteria(int size)
	{
		_conditions = new ArrayList<PPRCriteriaCondition>(size);
	}

	public String getAdapter()
	{
		return _adapter;
	}

	public void setAdapter(String adapter)
	{
		_adapter = adapter;
	}

	public String getEnvironment()
	{
		return _environment;
	}

	public void setEnvironment(String environment)
	{
		_environment = environment;
	}

	public String getTypeName()
	{
		return _typeName;
	}

	public void setTypeName(String typeName)
	{
		_typeName = typeName;
	}

	public String getMultiOperator()
	{
		return _multiOperator;
	}

	public void setMultiOperator(String multiOperator)
	{
		_multiOperator = multiOperator;
	}

	public boolean isCaseSensitive()
	{
		return _caseSensitive;
	}

	public void setCaseSensitive(boolean caseSensitive)
	{
		_caseSensitive = caseSensitive;
	}

	public void addCondition(PPRCriteriaCondition condition)
	{
		_conditions.add(condition);
	}

	public int getNumConditions()
	{
		return _conditions.size();
	}

	public PPRCriteriaCondition getConditionAt(int index)
	{
		return _conditions.get(index);
	}

	public String getConditionAttributeAt(int index)
	{
		return getConditionAt(index).getAttribute();
	}

	public String getConditionOperandAt(int index)
	{
		return getConditionAt(index).getOperand();
	}
}
