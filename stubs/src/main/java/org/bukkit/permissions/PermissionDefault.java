// Stand-in for Bukkit's PermissionDefault: who has a permission nobody set.
package org.bukkit.permissions;

public enum PermissionDefault
{
	TRUE, FALSE, OP, NOT_OP;

	public boolean getValue(boolean op)
	{
		switch (this)
		{
			case TRUE:
				return true;
			case OP:
				return op;
			case NOT_OP:
				return !op;
			default:
				return false;
		}
	}
}
