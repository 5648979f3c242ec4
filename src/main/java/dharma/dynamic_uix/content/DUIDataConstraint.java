/*
 * Describes a value computed at run time and evaluates it; only the named-function kind gives a
 * result, by passing namedFunctionId, constantId, the arguments and a map holding the activity to
 * DUINamedFunctionHandler.
 */
package dharma.dynamic_uix.content;

import android.app.Activity;

import java.util.HashMap;

public class DUIDataConstraint
{
	public int namedFunctionId;
	public int constantTypeId;
	public int constantId;
	
	public HashMap<String,Object> functionArguments;
	
	public static Object getConstraintValue(DUIDataConstraint dataConstraint, Activity activity)
	{
		Object dataValue;
		if(null == dataConstraint)
		{
			dataValue = null;
		}
		else if(dataConstraint.constantTypeId == DUIDataConstraintType.DUI_CONSTRAINT_NAMED_FUNCTION)
		{
			HashMap<String,Object> contextInfo = new HashMap<String,Object>();
			contextInfo.put("activity", activity);
			dataValue = DUINamedFunctionHandler.evaluateNamedFunction
					(
						dataConstraint.namedFunctionId, 
						dataConstraint.constantId, 
						dataConstraint.functionArguments, 
						null, 
						contextInfo, 
						activity, 
						null
					);
		}
		else
		{
			dataValue = null;
		}
		
		return dataValue;
	}
	
	/**
	 * Empties the argument map before dropping it, so any other holder of the same map also sees
	 * it cleared.
	 */
	public void clean()
	{
		if(this.functionArguments != null)
		{
			this.functionArguments.clear();
			this.functionArguments = null;
		}
	}
}
