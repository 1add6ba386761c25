/*
 * Injection factory that builds a CompositeService from two ServiceSource providers, a
 * ServiceConfig provider and a ServiceScheduler provider.
 */
package o;

public final class CompositeSupplier
  implements Injection.Factory<CompositeService>
{
  private final InstanceProvider<ServiceSource> first;
  private final InstanceProvider<ServiceSource> second;
  private final InstanceProvider<ServiceConfig> third;
  private final InstanceProvider<ServiceScheduler> fourth;
  
  public CompositeSupplier(InstanceProvider<ServiceSource> firstProvider, InstanceProvider<ServiceSource> secondProvider, InstanceProvider<ServiceConfig> thirdProvider, InstanceProvider<ServiceScheduler> fourthProvider)
  {
    first = firstProvider;
    second = secondProvider;
    third = thirdProvider;
    fourth = fourthProvider;
  }
  
  @Override
  public final Object get()
  {
    // Each get call queries all four providers again and constructs a new CompositeService,
    // passing the values in constructor order.
    return new CompositeService(first.get(), second.get(), third.get(), fourth.get());
  }
}
