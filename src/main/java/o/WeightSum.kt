package o

/** A layout weight sum; GravityHolder.getWeightSum() has none to give and returns null. */
class WeightSum(val value: Float)
